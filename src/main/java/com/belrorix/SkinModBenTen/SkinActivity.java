/*
 * Shows a grid of skins and a horizontal strip of "more" entries, filled either from a remote JSON
 * document fetched with Volley or from the bundled skin_offline.json asset, depending on Settings
 * and on whether a network is connected. A search box filters the skin grid through the adapter's
 * filter once a list has loaded. The download and install buttons read the selected skin's URL and
 * name from static fields of SkinAdapter2. They stream the image on a background thread into one
 * of two folders created in onCreate, then return to the main thread to close a dialog, notify the
 * media scanner and show an interstitial. Views and folders kept in public static fields are
 * assigned in onCreate, so every handler here depends on onCreate having run first.
 */
package com.belrorix.SkinModBenTen;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aliendroid.alienads.AliendroidBanner;
import com.aliendroid.alienads.AliendroidIntertitial;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.belrorix.SkinModBenTen.adapter.MoreAdapter2;
import com.belrorix.SkinModBenTen.adapter.SkinAdapter2;
import com.belrorix.SkinModBenTen.config.Settings;
import com.belrorix.SkinModBenTen.model.MoreList;
import com.belrorix.SkinModBenTen.model.Skin;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SkinActivity extends AppCompatActivity {

    /**
     * The skin grid; its adapter is replaced each time a skin list finishes loading, and stays
     * unset if loading fails.
     */
    private RecyclerView recyclerView;
    private RecyclerView recyclerMore;
    /**
     * Set in onCreate to the external storage root.
     */
    public static File root;
    /**
     * dirInstall receives every installed skin under the fixed name custom.png, so each install
     * overwrites the last; dirDown collects downloaded copies under separate names. Both are built
     * and created in onCreate.
     */
    public static File dirInstall, dirDown;
    private int position = 0;
    /**
     * Read timeout in milliseconds for each skin transfer; TIMEOUT_CONNECT below allows 30 seconds
     * for the connection itself.
     */
    private final int TIMEOUT_READ = 15000; //15 sec
    private final int TIMEOUT_CONNECT = 30000;
    /**
     * Null until a skin list loads, which is why the search listener checks it before filtering.
     */
    private SkinAdapter2 adapter;
    private MoreAdapter2 adaptermore;

    /**
     * Static view references assigned in onCreate; showads switches mainlay and layloadingads
     * between visible and gone.
     */
    public static WebView mWebView;
    public static RelativeLayout layloadingads;
    public static LinearLayout mainlay;
    public static TextView txt_skin;
    /**
     * Panel that visiblemore shows and gonemore hides.
     */
    private RelativeLayout cd_moreapp;
    /**
     * Chosen in onCreate from Settings.SELECT_SERVER_JSON; loadUrlData and loadMoreData both fetch
     * this same URL.
     */
    private String JSON_URL;
    /**
     * Created empty in onCreate and only ever appended to, so each list reflects exactly one load.
     */
    ArrayList<Skin> skinLists;
    ArrayList<MoreList> moreLists;

    /**
     * Order matters: the window feature is requested before content is set, and the lists are
     * created before any loader appends to them.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android throws if a window feature is requested after setContentView, so this call must
        // stay above it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_skin);

        // A value of "1" and any unrecognised value both give the first URL; only "2" selects the
        // second.
        if (Settings.SELECT_SERVER_JSON.equals("1")){ JSON_URL = "http://skins.example/data/skins.json"; }
        else if (Settings.SELECT_SERVER_JSON.equals("2")){ JSON_URL = "https://drive.google.com/uc?export=download&id=YOUR_FILE_ID"; }
        else { JSON_URL = "http://skins.example/data/skins.json"; }

        cd_moreapp = findViewById(R.id.cd_moreapp);
        mainlay = findViewById(R.id.mainlay);
        layloadingads = findViewById(R.id.layloadingads);
        txt_skin = findViewById(R.id.txt_skinView);

        recyclerView = findViewById(R.id.recwall);
        recyclerView.setHasFixedSize(true);
        // The column count comes from Settings.INTERVAL_ROW_FOR_SKIN; a value of 3, for example,
        // lays out three skins per row.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, Settings.INTERVAL_ROW_FOR_SKIN);
        recyclerView.setLayoutManager(layoutManager);

        recyclerMore = findViewById(R.id.recmore);
        recyclerMore.setHasFixedSize(true);
        // Horizontal and not reversed, so the first entry sits at the left.
        RecyclerView.LayoutManager layoutManagermore = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerMore.setLayoutManager(layoutManagermore);

        skinLists = new ArrayList<>();
        moreLists = new ArrayList<>();
        // Remote data is used only when ON_OFF_DATA is "1" and a network is connected; otherwise
        // both lists come from the asset. A failed remote request does not fall back to the asset,
        // it only shows a toast.
        if (Settings.ON_OFF_DATA.equals("1")) {
            if (checkConnectivity()) {
                loadUrlData();
                loadMoreData();
            } else {
                ambildataSkin();
                ambildataMore();
            }
        } else {
            ambildataSkin();
            ambildataMore();
        }

        EditText edtsearch = findViewById(R.id.edt_search_text);
        edtsearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Until a list has loaded there is no adapter, and nothing to filter.
                if (adapter == null) {
                    return;
                }
                // Blank or whitespace-only text such as "  " resets the filter with an empty
                // query, so all loaded skins are shown again.
                if (s.toString().trim().length() == 0) {
                    adapter.getFilter().filter("");
                } else {
                    // Non-blank text makes the grid visible, then filters on the raw, untrimmed
                    // text.
                    recyclerView.setVisibility(View.VISIBLE);
                    adapter.getFilter().filter(s);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });

        root = Environment.getExternalStorageDirectory();
        // From Android 11 (API 30) both folders sit under the public Documents directory; earlier
        // versions place them directly under the storage root with the same subpaths.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            dirInstall = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS) + "/" + "games" + "/" + "com.mojang" + "/" + "minecraftpe" + "/");
        }else {
            dirInstall = new File(Environment.getExternalStorageDirectory() + "/" + "games" + "/" + "com.mojang" + "/" + "minecraftpe" + "/");
        }
        // The mkdirs result is not checked; if creation fails, opening the output file later
        // throws and the error reaches showTransferError.
        if (!dirInstall.exists()) {
            dirInstall.mkdirs();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // The download folder is named after the app_name string resource.
            dirDown = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS) + "/" + getString(R.string.app_name));
        }else {
            dirDown = new File(Environment.getExternalStorageDirectory() + "/" + getString(R.string.app_name));
        }
        if (!dirDown.exists()) {
            dirDown.mkdirs();
        }

        // The web view is only configured here; no page is loaded into it in this class.
        mWebView = findViewById(R.id.webview);
        WebSettings settings = mWebView.getSettings();
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setBackgroundColor(Color.TRANSPARENT);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Wide viewport and overview mode let a wide page lay out at its own width and be zoomed
        // out to fit the screen.
        settings.setUseWideViewPort(true);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptThirdPartyCookies(mWebView,true);
        settings.setLoadWithOverviewMode(true);
        mWebView.setInitialScale( 50 );
        settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);

        RelativeLayout rel = findViewById(R.id.layAds);
        // The banner type follows Settings.SELECT_ADS; a value matching no case leaves layAds
        // empty, since there is no default branch. Only the ADMOB branch also passes the five
        // keyword settings.
        switch (Settings.SELECT_ADS) {
            case "ADMOB":
                AliendroidBanner.SmallBannerAdmob(SkinActivity.this, rel, Settings.SELECT_BACKUP_ADS,
                        Settings.MAIN_ADS_BANNER, Settings.BACKUP_ADS_BANNER, Settings.HIGH_PAYING_KEYWORD1,
                        Settings.HIGH_PAYING_KEYWORD2, Settings.HIGH_PAYING_KEYWORD3, Settings.HIGH_PAYING_KEYWORD4, Settings.HIGH_PAYING_KEYWORD5);
                break;
            case "STARTAPP":
                AliendroidBanner.SmallBannerStartApp(SkinActivity.this, rel, Settings.SELECT_BACKUP_ADS,
                        Settings.MAIN_ADS_BANNER, Settings.BACKUP_ADS_BANNER);
                break;
            case "FACEBOOK":
                AliendroidBanner.SmallBannerFAN(SkinActivity.this, rel, Settings.SELECT_BACKUP_ADS,
                        Settings.MAIN_ADS_BANNER, Settings.BACKUP_ADS_BANNER);
                break;
            case "APPLOVIN-D":
                AliendroidBanner.SmallBannerApplovinDis(SkinActivity.this, rel, Settings.SELECT_BACKUP_ADS,
                        Settings.MAIN_ADS_BANNER, Settings.BACKUP_ADS_BANNER);
                break;
            case "APPLOVIN-M":
                AliendroidBanner.SmallBannerApplovinMax(SkinActivity.this, rel, Settings.SELECT_BACKUP_ADS,
                        Settings.MAIN_ADS_BANNER, Settings.BACKUP_ADS_BANNER);
                break;
            case "MOPUB":
                AliendroidBanner.SmallBannerMopub(SkinActivity.this, rel, Settings.SELECT_BACKUP_ADS,
                        Settings.MAIN_ADS_BANNER, Settings.BACKUP_ADS_BANNER);
                break;
            case "IRON":
                AliendroidBanner.SmallBannerIron(SkinActivity.this, rel, Settings.SELECT_BACKUP_ADS,
                        Settings.MAIN_ADS_BANNER, Settings.BACKUP_ADS_BANNER);
                break;
        }

    }

    /**
     * Reads the whole asset into one buffer sized by available() and decodes it as UTF-8; returns
     * null if the asset cannot be opened or read.
     */
    public String loadJSONFromAsset() {
        String json = null;
        try {
            InputStream is = getAssets().open("skin_offline.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, StandardCharsets.UTF_8);
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    /**
     * Parses the asset's "Skin" array; each entry needs string fields name_skin and install. A
     * missing field throws JSONException, which ends the loop and shows the exception as a toast;
     * entries added before that stay in skinLists, but no adapter is attached.
     */
    public void ambildataSkin() {
        try {
            JSONObject obj = new JSONObject(loadJSONFromAsset());
            JSONArray m_jArry = obj.getJSONArray("Skin");

            for (int i = 0; i < m_jArry.length(); i++) {
                JSONObject jo_inside = m_jArry.getJSONObject(i);
                String name_skin = jo_inside.getString("name_skin");
                String install = jo_inside.getString("install");
                Skin skin = new Skin(name_skin, install);
                skinLists.add(skin);
                // With RANDOM_SKIN set to "1" the list is shuffled after every add, so the final
                // order is random; any other value keeps the file's order.
                if (Settings.RANDOM_SKIN.equals("1")) {
                    Collections.shuffle(skinLists);
                }
            }
            // A new adapter over the full list; the search filter operates through this adapter
            // from now on.
            adapter = new SkinAdapter2(skinLists, this);
            recyclerView.setAdapter(adapter);
        } catch (JSONException e) {
            Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Fetches JSON_URL and parses its "Skin" array with the same field names as the asset. A
     * progress dialog stays up until either callback runs; Volley delivers both callbacks on the
     * main thread, so they can touch views directly. Each call creates its own request queue.
     */
    private void loadUrlData() {
        final ProgressDialog pd = new ProgressDialog(this);
        pd.setMessage("Loading...");
        pd.show();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, JSON_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pd.dismiss();
                try {
                    JSONObject obj = new JSONObject(response);
                    JSONArray m_jArry = obj.getJSONArray("Skin");
                    // Remote entries are appended to skinLists, so the list must start empty for
                    // this load, as onCreate ensures.
                    for (int i = 0; i < m_jArry.length(); i++) {
                        JSONObject jo_inside = m_jArry.getJSONObject(i);
                        String name_skin = jo_inside.getString("name_skin");
                        String install = jo_inside.getString("install");
                        Skin skin = new Skin(name_skin, install);
                        skinLists.add(skin);
                        // Same shuffle rule as the asset path: with "1", reshuffled after each
                        // add.
                        if (Settings.RANDOM_SKIN.equals("1")) {
                            Collections.shuffle(skinLists);
                        }
                    }
                    adapter = new SkinAdapter2(skinLists, SkinActivity.this);
                    recyclerView.setAdapter(adapter);
                } catch (JSONException e) {
                    Toast.makeText(SkinActivity.this, e.toString(), Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the list stays empty and no adapter is set, so typing in the search
                // box does nothing.
                pd.dismiss();
                Toast.makeText(SkinActivity.this, "Error" + error.toString(), Toast.LENGTH_SHORT).show();
            }
        });
        Volley.newRequestQueue(this).add(stringRequest);
    }

    /**
     * True only when an active network exists and reports both connected and available; a null
     * active network, as with no connection at all, gives false.
     */
    private boolean checkConnectivity() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnected() && activeNetwork.isAvailable()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Adds a random number from 0 to 999 to the file name; with nameimg "Alien" and n 42 the file
     * becomes "/Alien42.png" inside dirDown. The leading slash is needed because saveFile joins
     * this name directly onto the folder path.
     */
    public void download(View view) {
        Random rand = new Random();
        int n = rand.nextInt(1000);
        saveFile(SkinAdapter2.installskin, "/"+SkinAdapter2.nameimg+n+".png");
    }

    /**
     * Uses the URL in SkinAdapter2.installskin, so that field must hold the selected skin's
     * address when the button is pressed.
     */
    public void install(View view) {
        installFile(SkinAdapter2.installskin);
    }

    /**
     * Shows a dialog on the main thread, then does the network and file work on a new thread,
     * since Android rejects network calls on the main thread. The result always lands at
     * dirInstall/custom.png.
     */
    private void installFile(final String download_url) {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Install Skin...");
        progressDialog.show();

        new Thread(new Runnable() {
            public void run() {
                try {
                    URL url = new URL(download_url);
                    URLConnection urlConnection = url.openConnection();
                    urlConnection.setReadTimeout(TIMEOUT_READ);
                    urlConnection.setConnectTimeout(TIMEOUT_CONNECT);
                    InputStream inputStream = urlConnection.getInputStream();
                    // Input is buffered in 5 KB blocks, and the copy loop below uses a buffer of
                    // the same size.
                    BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream, 5 * 1024);
                    FileOutputStream fileOutputStream = new FileOutputStream(dirInstall + "/custom.png");
                    byte[] buffer = new byte[5 * 1024];
                    int bufferLength = 0;
                    // read returns -1 at end of stream; each pass writes only the bytesLength
                    // bytes actually read, so a short final block is not padded.
                    while ((bufferLength = bufferedInputStream.read(buffer)) != -1) {
                        fileOutputStream.write(buffer, 0, bufferLength);
                    }
                    fileOutputStream.flush();
                    fileOutputStream.close();
                    bufferedInputStream.close();

                    // Dialogs, toasts and broadcasts run back on the main thread once the file is
                    // complete.
                    SkinActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.dismiss();
                            Toast.makeText(SkinActivity.this, "Install Success skin " + SkinAdapter2.nameimg, Toast.LENGTH_LONG).show();
                            // Asks the media scanner to index the newly written file.
                            refreshAndroidGallery(Uri.fromFile(new File(dirInstall + "/custom.png")));
                            // The same ad selection as the banner; an unmatched SELECT_ADS value
                            // shows no interstitial after install.
                            switch (Settings.SELECT_ADS) {
                                case "ADMOB":
                                    AliendroidIntertitial.ShowIntertitialAdmob(SkinActivity.this, Settings.SELECT_BACKUP_ADS,
                                            Settings.MAIN_ADS_INTER, Settings.BACKUP_ADS_INTER, 0, Settings.HIGH_PAYING_KEYWORD1,
                                            Settings.HIGH_PAYING_KEYWORD2, Settings.HIGH_PAYING_KEYWORD3, Settings.HIGH_PAYING_KEYWORD4, Settings.HIGH_PAYING_KEYWORD5);
                                    break;
                                case "STARTAPP":
                                    AliendroidIntertitial.ShowIntertitialSartApp(SkinActivity.this, Settings.SELECT_BACKUP_ADS,
                                            Settings.MAIN_ADS_INTER, Settings.BACKUP_ADS_INTER, 0);
                                    break;
                                case "FACEBOOK":
                                    AliendroidIntertitial.ShowIntertitialFAN(SkinActivity.this, Settings.SELECT_BACKUP_ADS,
                                            Settings.MAIN_ADS_INTER, Settings.BACKUP_ADS_INTER, 0);
                                    break;
                                case "APPLOVIN-D":
                                    AliendroidIntertitial.ShowIntertitialApplovinDis(SkinActivity.this, Settings.SELECT_BACKUP_ADS,
                                            Settings.MAIN_ADS_INTER, Settings.BACKUP_ADS_INTER, 0);
                                    break;
                                case "APPLOVIN-M":
                                    AliendroidIntertitial.ShowIntertitialApplovinMax(SkinActivity.this, Settings.SELECT_BACKUP_ADS,
                                            Settings.MAIN_ADS_INTER, Settings.BACKUP_ADS_INTER, 0);
                                    break;
                                case "MOPUB":
                                    AliendroidIntertitial.ShowIntertitialMopub(SkinActivity.this, Settings.SELECT_BACKUP_ADS,
                                            Settings.MAIN_ADS_INTER, Settings.BACKUP_ADS_INTER, 0);
                                    break;
                                case "IRON":
                                    AliendroidIntertitial.ShowIntertitialIron(SkinActivity.this, Settings.SELECT_BACKUP_ADS,
                                            Settings.MAIN_ADS_INTER, Settings.BACKUP_ADS_INTER, 0);
                                    break;
                            }
                        }
                    });

                } catch (Exception e) {
                    // Any failure here, such as a malformed URL, a timeout or an output file that
                    // cannot be opened, closes the dialog and shows the exception text.
                    showTransferError(progressDialog, e);
                }
            }
        }).start();
    }

    /**
     * Same transfer as installFile, but the target is dirDown joined with namefile, so each
     * download keeps its own name instead of overwriting one file.
     */
    private void saveFile(final String download_url, final String namefile) {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Download Skin...");
        progressDialog.show();

        new Thread(new Runnable() {
            public void run() {
                try {
                    URL url = new URL(download_url);
                    URLConnection urlConnection = url.openConnection();
                    urlConnection.setReadTimeout(TIMEOUT_READ);
                    urlConnection.setConnectTimeout(TIMEOUT_CONNECT);
                    InputStream inputStream = urlConnection.getInputStream();
                    BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream, 5 * 1024);
                    // Concatenation means namefile must start with a separator. Example: dirDown
                    // "/s/Docs/App" with "/../x.png" resolves to "/s/Docs/x.png", which is outside
                    // the folder, so the stream is closed and an IOException goes to
                    // showTransferError before anything is written.
                    File target = new File(dirDown + namefile);
                    if (!isInsideFolder(dirDown, target)) {
                        bufferedInputStream.close();
                        throw new IOException("Invalid file name: " + namefile);
                    }
                    FileOutputStream fileOutputStream = new FileOutputStream(target);
                    byte[] buffer = new byte[5 * 1024];
                    int bufferLength = 0;
                    while ((bufferLength = bufferedInputStream.read(buffer)) != -1) {
                        fileOutputStream.write(buffer, 0, bufferLength);
                    }
                    fileOutputStream.flush();
                    fileOutputStream.close();
                    bufferedInputStream.close();

                    SkinActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.dismiss();
                            Toast.makeText(SkinActivity.this, "Save Success to Folder " + getString(R.string.app_name), Toast.LENGTH_LONG).show();
                            // The scanned path is rebuilt the same way as the target, so it names
                            // the file just written.
                            refreshAndroidGallery(Uri.fromFile(new File(dirDown + namefile)));
                            // Same ad selection as after install; an unmatched value shows
                            // nothing.
                            switch (Settings.SELECT_ADS) {
                                case "ADMOB":
                                    AliendroidIntertitial.ShowIntertitialAdmob(SkinActivity.this, Settings.SELECT_BACKUP_ADS,
                                            Settings.MAIN_ADS_INTER, Settings.BACKUP_ADS_INTER, 0, Settings.HIGH_PAYING_KEYWORD1,
                                            Settings.HIGH_PAYING_KEYWORD2, Settings.HIGH_PAYING_KEYWORD3, Settings.HIGH_PAYING_KEYWORD4, Settings.HIGH_PAYING_KEYWORD5);
                                    break;
                                case "STARTAPP":
                                    AliendroidIntertitial.ShowIntertitialSartApp(SkinActivity.this, Settings.SELECT_BACKUP_ADS,
                                            Settings.MAIN_ADS_INTER, Settings.BACKUP_ADS_INTER, 0);
                                    break;
                                case "FACEBOOK":
                                    AliendroidIntertitial.ShowIntertitialFAN(SkinActivity.this, Settings.SELECT_BACKUP_ADS,
                                            Settings.MAIN_ADS_INTER, Settings.BACKUP_ADS_INTER, 0);
                                    break;
                                case "APPLOVIN-D":
                                    AliendroidIntertitial.ShowIntertitialApplovinDis(SkinActivity.this, Settings.SELECT_BACKUP_ADS,
                                            Settings.MAIN_ADS_INTER, Settings.BACKUP_ADS_INTER, 0);
                                    break;
                                case "APPLOVIN-M":
                                    AliendroidIntertitial.ShowIntertitialApplovinMax(SkinActivity.this, Settings.SELECT_BACKUP_ADS,
                                            Settings.MAIN_ADS_INTER, Settings.BACKUP_ADS_INTER, 0);
                                    break;
                                case "MOPUB":
                                    AliendroidIntertitial.ShowIntertitialMopub(SkinActivity.this, Settings.SELECT_BACKUP_ADS,
                                            Settings.MAIN_ADS_INTER, Settings.BACKUP_ADS_INTER, 0);
                                    break;
                                case "IRON":
                                    AliendroidIntertitial.ShowIntertitialIron(SkinActivity.this, Settings.SELECT_BACKUP_ADS,
                                            Settings.MAIN_ADS_INTER, Settings.BACKUP_ADS_INTER, 0);
                                    break;
                            }
                        }
                    });

                } catch (Exception e) {
                    showTransferError(progressDialog, e);
                }
            }
        }).start();
    }

    /**
     * Called from a transfer thread when installFile or saveFile fails: closes its dialog and
     * shows the error on the main thread.
     */
    private void showTransferError(final ProgressDialog progressDialog, final Exception e) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressDialog.dismiss();
                Toast.makeText(SkinActivity.this, "Error" + e.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Compares canonical paths, which resolve ".." segments and symbolic links, and may throw
     * IOException to the caller. The trailing separator stops sibling prefixes from matching: base
     * "/a/App" would otherwise accept "/a/AppOld/x.png". A target equal to the base itself returns
     * false.
     */
    private static boolean isInsideFolder(File base, File target) throws IOException {
        String basePath = base.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        return targetPath.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator);
    }

    /**
     * Broadcasts a media-scan request for the given file so gallery apps can list it without a
     * rescan of the whole storage.
     */
    public void refreshAndroidGallery(Uri fileUri) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(fileUri);
        sendBroadcast(intent);
    }

    /**
     * Back never closes the screen directly; super is not called, so the exit dialog always
     * appears instead.
     */
    @Override
    public void onBackPressed() {
        exitapp();
    }

    /**
     * Yes finishes the activity and then ends the process; Rate opens the store page; No only
     * dismisses. Being cancelable, the dialog also closes on back or an outside tap.
     */
    private void exitapp() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setCancelable(true);
        alertDialogBuilder.setIcon(R.mipmap.ic_launcher);
        alertDialogBuilder.setTitle("Exit App");
        alertDialogBuilder.setMessage("Are you sure you want to leave the application?");
        alertDialogBuilder.setInverseBackgroundForced(true);
        alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
                // System.exit(0) ends the whole process right after finish, not just this
                // activity.
                System.exit(0);
            }
        });

        alertDialogBuilder.setNeutralButton("Rate", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.belrorix.SkinModBenTen")));
            }
        });

        alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialogBuilder.create().show();
    }

    /**
     * Requests the same JSON_URL a second time and reads its "More" array, each entry needing
     * title, image and link strings. It has its own progress dialog, so two may be on screen while
     * both requests run. Entries are never shuffled.
     */
    private void loadMoreData() {
        final ProgressDialog pd = new ProgressDialog(this);
        pd.setMessage("Loading...");
        pd.show();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, JSON_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pd.dismiss();
                try {
                    JSONObject obj = new JSONObject(response);
                    JSONArray m_jArry = obj.getJSONArray("More");
                    for (int i = 0; i < m_jArry.length(); i++) {
                        JSONObject jo_inside = m_jArry.getJSONObject(i);
                        String title = jo_inside.getString("title");
                        String image = jo_inside.getString("image");
                        String link = jo_inside.getString("link");
                        MoreList more = new MoreList(title, image, link);
                        moreLists.add(more);
                    }
                    adaptermore = new MoreAdapter2(moreLists, SkinActivity.this);
                    recyclerMore.setAdapter(adaptermore);
                } catch (JSONException e) {
                    Toast.makeText(SkinActivity.this, e.toString(), Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pd.dismiss();
                Toast.makeText(SkinActivity.this, "Error" + error.toString(), Toast.LENGTH_SHORT).show();
            }
        });
        Volley.newRequestQueue(this).add(stringRequest);
    }

    /**
     * Asset counterpart of loadMoreData; it opens and parses skin_offline.json again rather than
     * reusing the text read for the skins.
     */
    public void ambildataMore() {
        try {
            JSONObject obj = new JSONObject(loadJSONFromAsset());
            JSONArray m_jArry = obj.getJSONArray("More");

            for (int i = 0; i < m_jArry.length(); i++) {
                JSONObject jo_inside = m_jArry.getJSONObject(i);
                String title = jo_inside.getString("title");
                String image = jo_inside.getString("image");
                String link = jo_inside.getString("link");
                MoreList more = new MoreList(title, image, link);
                moreLists.add(more);
            }
            adaptermore = new MoreAdapter2(moreLists, this);
            recyclerMore.setAdapter(adaptermore);
        } catch (JSONException e) {
            Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The public View-parameter form matches what Android needs for click handlers named in layout
     * XML.
     */
    public void visiblemore(View view) {
        cd_moreapp.setVisibility(View.VISIBLE);
    }

    public void gonemore(View view) {
        cd_moreapp.setVisibility(View.GONE);
    }

    /**
     * Reveals the main layout and hides the loading overlay before the interstitial, so the
     * content is in place when the ad closes; an unmatched SELECT_ADS value only swaps the
     * layouts.
     */
    public void showads(View view) {
        mainlay.setVisibility(View.VISIBLE);
        layloadingads.setVisibility(View.GONE);
        switch (Settings.SELECT_ADS) {
            case "ADMOB":
                AliendroidIntertitial.ShowIntertitialAdmob(SkinActivity.this, Settings.SELECT_BACKUP_ADS,
                        Settings.MAIN_ADS_INTER, Settings.BACKUP_ADS_INTER, 0, Settings.HIGH_PAYING_KEYWORD1,
                        Settings.HIGH_PAYING_KEYWORD2, Settings.HIGH_PAYING_KEYWORD3, Settings.HIGH_PAYING_KEYWORD4, Settings.HIGH_PAYING_KEYWORD5);
                break;
            case "STARTAPP":
                AliendroidIntertitial.ShowIntertitialSartApp(SkinActivity.this, Settings.SELECT_BACKUP_ADS,
                        Settings.MAIN_ADS_INTER, Settings.BACKUP_ADS_INTER, 0);
                break;
            case "FACEBOOK":
                AliendroidIntertitial.ShowIntertitialFAN(SkinActivity.this, Settings.SELECT_BACKUP_ADS,
                        Settings.MAIN_ADS_INTER, Settings.BACKUP_ADS_INTER, 0);
                break;
            case "APPLOVIN-D":
                AliendroidIntertitial.ShowIntertitialApplovinDis(SkinActivity.this, Settings.SELECT_BACKUP_ADS,
                        Settings.MAIN_ADS_INTER, Settings.BACKUP_ADS_INTER, 0);
                break;
            case "APPLOVIN-M":
                AliendroidIntertitial.ShowIntertitialApplovinMax(SkinActivity.this, Settings.SELECT_BACKUP_ADS,
                        Settings.MAIN_ADS_INTER, Settings.BACKUP_ADS_INTER, 0);
                break;
            case "MOPUB":
                AliendroidIntertitial.ShowIntertitialMopub(SkinActivity.this, Settings.SELECT_BACKUP_ADS,
                        Settings.MAIN_ADS_INTER, Settings.BACKUP_ADS_INTER, 0);
                break;
            case "IRON":
                AliendroidIntertitial.ShowIntertitialIron(SkinActivity.this, Settings.SELECT_BACKUP_ADS,
                        Settings.MAIN_ADS_INTER, Settings.BACKUP_ADS_INTER, 0);
                break;
        }
    }
}
