/*
 * Shows an exit screen that suggests other apps in a grid with banner ads, and asks for
 * confirmation when Back is pressed. The app list is a JSON array cached in preferences along with
 * the time it was stored. refreshAppList uses that time to choose between showing the cache and
 * fetching anew. fetchExitApps calls the API on a new thread, saves the response and a timestamp,
 * then calls refreshAppList again, which now finds a fresh cache and fills the grid through
 * loadCachedApps.
 */
package cylatec.mp3cutter;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdRequest;
import unnamed.AdSize;
import unnamed.AdUtils;
import unnamed.AdsInitializer;
import unnamed.SplashGridAdapter;
import unnamed.ApiClient;
import unnamed.AppPreferences;

public class BackActivity extends AppCompatActivity {

    /**
     * Parallel lists: index i of appUrls, appImages and appNames describes one app, because
     * loadCachedApps appends to all three in the same loop. Being static, they are shared by every
     * instance.
     */
    public static ArrayList<String> appUrls = new ArrayList<>();
    public static ArrayList<String> appImages = new ArrayList<>();
    public static ArrayList<String> appNames = new ArrayList<>();
    public Dialog exitDialog;
    public GridView exitAppGrid;
    public AppPreferences preferences;
    /**
     * Whole hours since the stored fetch time, truncated toward zero, as set by refreshAppList.
     */
    public int time;
    /**
     * Set once a fetch response arrives, so an empty cache does not start yet another fetch after
     * one has completed.
     */
    public boolean exitFetched = false;

    public FrameLayout adContainer;
    public AdView adView;

    @Override
    public void onBackPressed() {
        // A new dialog is built on each Back press. It cannot be cancelled, so only its buttons
        // close it.
        exitDialog = new Dialog(this);
        exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exitDialog.setContentView(R.layout.exit_dialog);
        exitDialog.setCancelable(false);
        exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The dialog's banner is requested only when a network is connected or connecting;
        // otherwise the view is hidden.
        if (isNetworkConnected()) {
            AdView adView = (AdView) exitDialog.findViewById(R.id.adView);
            adView.setVisibility(View.VISIBLE);
            AdRequest.Builder builder = new AdRequest.Builder();
            adView.loadAd(new AdRequest(builder));
        } else {
            ((AdView) exitDialog.findViewById(R.id.adView)).setVisibility(View.GONE);
        }
        ((Button) exitDialog.findViewById(R.id.btn_no)).
                setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Returns to MainActivity and finishes this screen instead of exiting.
                        startActivity(new Intent(BackActivity
                                .this, MainActivity.class));
                        finish();
                        exitDialog.dismiss();
                    }
                });
        ((Button) exitDialog.findViewById(R.id.btn_rate)).
                setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent rateIntent = new Intent(Intent.ACTION_VIEW
                                , Uri.parse("https://play.google.com/store/apps/details?id=cylatec.mp3cutter&hl=en"));
                        startActivity(rateIntent);
                        exitDialog.dismiss();
                    }
                });
        ((Button) exitDialog.findViewById(R.id.btn_yes)).
                setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Finishes every activity in this task, then ends the process.
                        finishAffinity();
                        System.exit(0);
                        exitDialog.dismiss();
                    }
                });
        exitDialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_back);

        // The completion callback is empty, so banners are loaded without waiting for
        // initialization.
        AdsInitializer.initialize(this, initializationStatus -> {
        });

        adContainer = findViewById(R.id.ad_view_container);
        // Posting defers the banner until after onCreate returns, so adView stays null until then;
        // the lifecycle methods check for that.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                loadBanner();
            }
        });

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Preferences and the grid must be assigned before refreshAppList, which reads the cache
        // time and may fill the grid.
        this.preferences = AppPreferences.getInstance(this);
        this.exitAppGrid = (GridView) findViewById(R.id.exit_app);
        refreshAppList();
    }

    private void loadBanner() {
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.AdMob_Banner));
        adContainer.removeAllViews();
        adContainer.addView(adView);

        DisplayMetrics metrics = AdUtils.getDisplayMetrics(getWindowManager().getDefaultDisplay());
        // The adaptive size uses the screen width in density-independent pixels; for example, 1080
        // px at density 3.0 gives 360 dp.
        AdSize adSize = AdSize.forWidth(this, (int) (metrics.widthPixels / metrics.density));

        AdRequest.Builder adBuilder = AdUtils.newRequestBuilder(adView, adSize);
        adView.loadAd(new AdRequest(adBuilder));
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    public final void fetchExitApps() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Only a response updates the cache. Errors are ignored and leave the previous
                // cache and timestamp unchanged.
                ApiClient.request(getString(R.string.api_url), "app_id=YOUR_APP_ID&category=exit", false, new ApiClient.Callback() {
                    @Override
                    public void onResponse(int i, String response) {
                        exitFetched = true;
                        System.out.println("Response-" + response);
                        System.out.println("Code-" + i);
                        // The response is cached before the timestamp and refresh, so the
                        // following refreshAppList sees an age of 0 hours and loads this response.
                        preferences.putString("exit_json", response);
                        timeStamp();
                        refreshAppList();
                    }

                    @Override
                    public void onError(int i, String response) {
                    }
                });
            }
        }).start();
    }

    private void timeStamp() {
        Calendar calendar = Calendar.getInstance();
        // This pattern must match the one refreshAppList parses. Otherwise the age cannot be
        // computed and is treated as 0.
        SimpleDateFormat timeFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        String timeValue = timeFormat.format(calendar.getTime());
        this.preferences.putString("time_of_get_app_EXIT", timeValue);
    }

    public boolean isNetworkConnected() {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (activeNetworkInfo == null || !activeNetworkInfo.isConnectedOrConnecting()) {
            return false;
        }
        return true;
    }

    /**
     * Chooses between cache and network by cache age in whole hours. For example, stored 10:00:00
     * and now 15:59:00 gives 5, so the cache is used. At 16:00:00 the age is 6, so a fetch starts
     * when online; offline, the cache is used. A negative age, from a stored time in the future,
     * is handled the same way as an old cache.
     */
    public final void refreshAppList() {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat timeFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        String timeNow = timeFormat.format(calendar.getTime());
        String timeStored = this.preferences.getString("time_of_get_app_EXIT");

        try {
            Date d1 = timeFormat.parse(timeNow);
            Date d2 = timeFormat.parse(timeStored);
            // A missing or unparseable stored time lands in the catch and gives age 0. The cache
            // path is then taken, and loadCachedApps fetches if the cache is empty.
            this.time = (int) ((d1.getTime() - d2.getTime()) / DateUtils.HOUR_IN_MILLIS);
        } catch (Exception e) {
            e.printStackTrace();
            this.time = 0;
        }

        // The cached list is used for six hours before it is fetched again
        if (this.time >= 0 && this.time < 6) {
            loadCachedApps();
        } else if (isNetworkConnected()) {
            fetchExitApps();
        } else {
            loadCachedApps();
        }
    }

    public final void loadCachedApps() {
        String jsonStr = this.preferences.getString("exit_json");
        // Because every response calls back into refreshAppList, the exitFetched check stops an
        // endless fetch cycle when the server returns nothing.
        if (TextUtils.isEmpty(jsonStr)) {
            if (!exitFetched) {
                fetchExitApps();
            }
        } else {
            try {
                JSONArray jsonArray = new JSONArray(jsonStr);
                // The lists are cleared only for a non-empty array, so an empty response keeps the
                // apps loaded before.
                if (jsonArray.length() > 0) {
                    appNames.clear();
                    appUrls.clear();
                    appImages.clear();
                    for (int index = 0; index < jsonArray.length(); index++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(index);
                        // A missing key throws JSONException, which ends the parse; entries added
                        // before the failure stay in the lists.
                        String name = jsonObject.getString("app_name");
                        String url = jsonObject.getString("url");
                        String img = jsonObject.getString("app_img");
                        appImages.add(img);
                        appNames.add(name);
                        appUrls.add(url);
                    }
                    final SplashGridAdapter adapter = new SplashGridAdapter(this, appUrls, appImages, appNames);
                    // Posted so the adapter is set on the UI thread, whichever thread reached this
                    // method through the fetch callback.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            exitAppGrid.setAdapter(adapter);
                        }
                    });
                } else if (!exitFetched) {
                    fetchExitApps();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        this.exitAppGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The grid position indexes the static URL list, which matches the adapter because
                // both come from the same lists.
                String url = appUrls.get(position);
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException anfe) {
                    Toast.makeText(BackActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
