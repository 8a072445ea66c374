/*
 * Robolectric tests of SkinActivity fed by the bundled asset, plus static helpers that
 * RemoteDataTest reuses: launch, waitFor, shown and click. Each test starts the app through the
 * package's launch intent, so it also checks that the manifest's launcher activity is a
 * SkinActivity. The @Before resets ON_OFF_DATA to "0", because Settings fields are static and
 * shared by tests in one JVM. The tests cover the grid and its column count, case-insensitive
 * search, the preview overlay, the more-apps panel and its links, and the exit dialog.
 */
package com.belrorix.SkinModBenTen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrorix.SkinModBenTen.adapter.SkinAdapter2;
import com.belrorix.SkinModBenTen.config.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The screen with the bundled asset. Its first test is the start command in the README.
 */
@RunWith(RobolectricTestRunner.class)
public class SkinActivityTest {

    /**
     * Names of the bundled asset's skins, in the order the grid must show them.
     */
    static final List<String> ASSET_SKINS = Arrays.asList("Red Hero", "Blue Knight", "Green Alien", "Gold Robot");

    /** Starts the app as the launcher does: the package's launch intent names the activity. */
    static SkinActivity launch() throws Exception {
        // Gives null if the package has no launcher activity, which makes the next line throw.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.belrorix.SkinModBenTen");
        // asSubclass throws ClassCastException if the launcher activity is not a SkinActivity.
        Class<? extends SkinActivity> activity = Class.forName(intent.getComponent().getClassName())
                .asSubclass(SkinActivity.class);
        // setup() runs create, start, postCreate, resume and visible, so views are laid out before
        // the test looks them up.
        SkinActivity launched = Robolectric.buildActivity(activity, intent).setup().get();
        // Runs main-thread work that was posted during startup before the test reads any views.
        shadowOf(Looper.getMainLooper()).idle();
        return launched;
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Uses a wall-clock deadline because background work, such as RemoteDataTest's HTTP
        // fetches, runs in real time. Each pass sleeps 20 ms and then runs whatever those threads
        // posted to the main looper.
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            // Fails the test instead of looping forever once the ten seconds pass.
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The texts of the items a list shows, in order. */
    static List<String> shown(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each child must be a TextView, as item_title rows are. Only attached children count,
            // so items scrolled off screen are not included.
            texts.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    /**
     * Clicks the first button in the activity window whose text equals word exactly, then idles
     * the looper. getTouchables skips views that are hidden or disabled, and it does not search
     * dialog windows.
     */
    static void click(SkinActivity activity, String word) {
        for (View view : activity.getWindow().getDecorView().getTouchables()) {
            if (view instanceof Button && ((Button) view).getText().toString().equals(word)) {
                view.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no visible button " + word);
    }

    @Before
    public void offline() {
        // Without this reset, a value left by RemoteDataTest would carry over into these tests.
        Settings.ON_OFF_DATA = "0";
    }

    @Test
    public void launch_showsTheBundledSkinsInTheGrid() throws Exception {
        SkinActivity activity = launch();
        RecyclerView grid = activity.findViewById(R.id.recwall);
        System.out.println("Started " + activity.getComponentName().getClassName() + " with skins " + shown(grid));
        assertEquals(ASSET_SKINS, shown(grid));
        // The span count comes from Settings.INTERVAL_ROW_FOR_SKIN, which is 2 by default.
        assertEquals(Settings.INTERVAL_ROW_FOR_SKIN, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
    }

    @Test
    public void search_keepsMatchesIgnoringCase_andBlankBringsAllBack() throws Exception {
        SkinActivity activity = launch();
        RecyclerView grid = activity.findViewById(R.id.recwall);
        EditText search = activity.findViewById(R.id.edt_search_text);

        // "kNIG" lowercases to "knig", which only "blue knight" contains.
        search.setText("kNIG");
        waitFor(() -> shown(grid).equals(Arrays.asList("Blue Knight")));
        search.setText("zzz");
        // Checks the item count, since an empty grid has no children for shown to compare.
        waitFor(() -> grid.getAdapter().getItemCount() == 0);
        // Spaces alone bring all four skins back, so the screen must treat a blank query as empty
        // and not as literal spaces.
        search.setText("   ");
        waitFor(() -> shown(grid).equals(ASSET_SKINS));
    }

    @Test
    public void selection_previewsTheSkin_andContinueBringsTheScreenBack() throws Exception {
        SkinActivity activity = launch();
        RecyclerView grid = activity.findViewById(R.id.recwall);
        // Index 2 is "Green Alien" in ASSET_SKINS.
        grid.getChildAt(2).performClick();

        assertEquals("Green Alien", SkinAdapter2.nameimg);
        assertEquals("http://skins.example/skins/green_alien.png", SkinAdapter2.installskin);
        assertEquals("Green Alien", ((TextView) activity.findViewById(R.id.txt_skinView)).getText().toString());
        // The preview web view loads the same URL that was recorded in installskin.
        assertEquals(SkinAdapter2.installskin, shadowOf(SkinActivity.mWebView).getLastLoadedUrl());
        View main = activity.findViewById(R.id.mainlay);
        View overlay = activity.findViewById(R.id.layloadingads);
        assertEquals(View.GONE, main.getVisibility());
        assertEquals(View.VISIBLE, overlay.getVisibility());

        // Continue reverses the swap that the tap made.
        click(activity, "Continue");
        assertEquals(View.VISIBLE, main.getVisibility());
        assertEquals(View.GONE, overlay.getVisibility());
    }

    @Test
    public void moreApps_panelListsTheAppsAndOpensTheirLinks() throws Exception {
        SkinActivity activity = launch();
        View panel = activity.findViewById(R.id.cd_moreapp);
        // The panel starts hidden, so its Close button cannot be clicked until More apps shows it.
        assertEquals(View.GONE, panel.getVisibility());

        click(activity, "More apps");
        assertEquals(View.VISIBLE, panel.getVisibility());
        RecyclerView apps = activity.findViewById(R.id.recmore);
        assertEquals(Arrays.asList("Block Builder", "Pixel Maps"), shown(apps));
        // Index 1 is "Pixel Maps"; its link from the asset arrives unchanged as the intent's data.
        apps.getChildAt(1).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.pixelmaps", opened.getDataString());

        click(activity, "Close");
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void back_asksBeforeLeaving_noStays_rateOpensTheStore() throws Exception {
        SkinActivity activity = launch();
        // Back shows a confirmation dialog instead of finishing the activity.
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Exit App", ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        // Dialog buttons are fetched directly, because click searches only the activity window;
        // the negative button closes the dialog and keeps the activity.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.belrorix.SkinModBenTen", opened.getDataString());
        assertFalse(activity.isFinishing());
    }
}
