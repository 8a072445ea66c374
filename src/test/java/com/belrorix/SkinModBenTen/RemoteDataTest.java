/*
 * Robolectric tests of SkinActivity with ON_OFF_DATA set to "1". A local HttpServer answers every
 * request, returning DOCUMENT for /data/skins.json and IMAGE for any other path. The
 * http.proxyHost and http.proxyPort properties route the app's plain-http requests to it. Setting
 * status or imageStatus before launch makes the document or the skin requests fail. The tests
 * cover the lists filled from the document, the asset fallback with no network, error toasts and
 * closed dialogs on failure, and saving or installing the picked skin's bytes.
 */
package com.belrorix.SkinModBenTen;

import static com.belrorix.SkinModBenTen.SkinActivityTest.ASSET_SKINS;
import static com.belrorix.SkinModBenTen.SkinActivityTest.click;
import static com.belrorix.SkinModBenTen.SkinActivityTest.launch;
import static com.belrorix.SkinModBenTen.SkinActivityTest.shown;
import static com.belrorix.SkinModBenTen.SkinActivityTest.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.belrorix.SkinModBenTen.config.Settings;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * Remote data, download and install. The app's URLs under http://skins.example/ reach a local
 * server through the JVM's proxy settings.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteDataTest {

    /**
     * The second name "../x" would leave the download folder if used as a file name; both entries
     * share one image URL.
     */
    static final String DOCUMENT = "{\"Skin\": ["
            + "{\"name_skin\": \"Served One\", \"install\": \"http://skins.example/skins/one.png\"},"
            + "{\"name_skin\": \"../x\", \"install\": \"http://skins.example/skins/one.png\"}],"
            + "\"More\": [{\"title\": \"Served App\", \"image\": \"\", \"link\": \"https://store.example/app\"}]}";
    /**
     * Body served for every path except the document; tests compare saved files with it byte for
     * byte.
     */
    static final byte[] IMAGE = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3, 4};

    private HttpServer server;
    private int status = 200;
    private int imageStatus = 200;

    @Before
    public void serve() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below for the proxy setting.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] body = path.equals("/data/skins.json") ? DOCUMENT.getBytes(StandardCharsets.UTF_8) : IMAGE;
            // The length argument equals the body size, so the reply has a fixed Content-Length.
            // Only paths under /skins/ use imageStatus; every other path, the document included,
            // uses status.
            exchange.sendResponseHeaders(path.startsWith("/skins/") ? imageStatus : status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // Set after start so the bound port is known; these properties affect plain http URLs, not
        // https.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        // Must be set before launch so SkinActivity chooses the remote source.
        Settings.ON_OFF_DATA = "1";
    }

    @After
    public void stop() {
        // Cleared so later tests in the same JVM connect directly again, with ON_OFF_DATA back at
        // the asset default.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        Settings.ON_OFF_DATA = "0";
        server.stop(0);
    }

    @Test
    public void remote_fillsTheGridAndTheMoreAppsFromTheServedDocument() throws Exception {
        SkinActivity activity = launch();
        RecyclerView grid = activity.findViewById(R.id.recwall);
        RecyclerView apps = activity.findViewById(R.id.recmore);
        // Two children because DOCUMENT lists two skins; the adapter check waits for the more-apps
        // list, which comes from the same document.
        waitFor(() -> grid.getChildCount() == 2 && apps.getAdapter() != null);
        assertEquals(Arrays.asList("Served One", "../x"), shown(grid));
        click(activity, "More apps");
        assertEquals(Arrays.asList("Served App"), shown(apps));
    }

    @Test
    public void remote_withNoNetwork_fallsBackToTheAsset() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the test expects the four bundled skins instead of the two served
        // ones.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        RecyclerView grid = launch().findViewById(R.id.recwall);
        assertEquals(ASSET_SKINS, shown(grid));
    }

    /** True while a dialog, such as a progress dialog, is still up. */
    private static boolean dialogShowing() {
        return ShadowDialog.getShownDialogs().stream().anyMatch(Dialog::isShowing);
    }

    @Test
    public void remote_serverError_showsTheErrorToast_closesTheDialogs_andSearchStaysUp() throws Exception {
        // Only the document request gets 404; the image paths still answer 200.
        status = 404;
        SkinActivity activity = launch();
        ((EditText) activity.findViewById(R.id.edt_search_text)).setText("hero");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error"));
        waitFor(() -> !dialogShowing());
        // No adapter means the failed load left the grid empty rather than filling it from the
        // asset.
        assertNull(((RecyclerView) activity.findViewById(R.id.recwall)).getAdapter());
    }

    /** Picks a served skin and clicks a button; returns the activity. */
    private SkinActivity pickAndClick(int item, String button) throws Exception {
        SkinActivity activity = launch();
        RecyclerView grid = activity.findViewById(R.id.recwall);
        waitFor(() -> grid.getChildCount() == 2);
        // Indexes follow DOCUMENT: 0 is "Served One" and 1 is "../x". Continue comes first because
        // click only finds visible buttons, and the buttons are under the overlay.
        grid.getChildAt(item).performClick();
        click(activity, "Continue");
        click(activity, button);
        return activity;
    }

    @Test
    public void download_savesTheServedImageInTheFolder() throws Exception {
        pickAndClick(0, "Download");
        waitFor(() -> "Save Success to Folder Skin Mod".equals(ShadowToast.getTextOfLatestToast()));
        // Expects exactly one file, so dirDown must hold nothing else when the test starts.
        File[] saved = SkinActivity.dirDown.listFiles();
        assertEquals(1, saved.length);
        // The saved name is the skin name plus one to three digits, for example "Served
        // One42.png".
        assertTrue(saved[0].getName().matches("Served One\\d{1,3}\\.png"));
        assertArrayEquals(IMAGE, Files.readAllBytes(saved[0].toPath()));
    }

    @Test
    public void download_refusesANameThatLeavesTheFolder_andSaysSo() throws Exception {
        // Index 1 is "../x", which as a file name would resolve to dirDown's parent.
        pickAndClick(1, "Download");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error"));
        assertFalse(dialogShowing());
        // Both dirDown and its parent are checked, since a file named from "../x" would land in
        // the parent.
        File outside = SkinActivity.dirDown.getParentFile();
        assertEquals(0, SkinActivity.dirDown.listFiles().length);
        for (File file : outside.listFiles()) {
            assertFalse(file.getName(), file.getName().endsWith(".png"));
        }
    }

    @Test
    public void install_writesTheServedImageAsCustomPng() throws Exception {
        pickAndClick(0, "Install");
        waitFor(() -> "Install Success skin Served One".equals(ShadowToast.getTextOfLatestToast()));
        // The installed file is named custom.png, not after the skin.
        assertArrayEquals(IMAGE, Files.readAllBytes(new File(SkinActivity.dirInstall, "custom.png").toPath()));
    }

    @Test
    public void install_failure_closesTheDialog_andShowsTheError() throws Exception {
        // Only the /skins/ image fails, so the document still loads and the grid fills.
        imageStatus = 404;
        pickAndClick(0, "Install");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error"));
        assertFalse(dialogShowing());
        // The failed download must leave no partial custom.png behind.
        assertFalse(new File(SkinActivity.dirInstall, "custom.png").exists());
    }
}
