/*
 * Home screen that asks for storage permissions, loads an interstitial and a banner ad, and opens
 * the other screens from its buttons. It also fills a grid of app entries from a JSON list cached
 * in AppPreferences under "splash1_json". The cache is reused when the stamp under
 * "time_of_get_app_splash" is under six hours old. Otherwise, if a network is active, fetch
 * downloads the list again, stores it and the new stamp, and calls checkTimingSplashAPI, which
 * then falls through to loadSplash. settingsApp must be set before checkTimingSplashAPI runs,
 * because every step of that chain reads it.
 */
package cylatec.mp3cutter;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdError;
import unnamed.AdRequest;
import unnamed.AdsInitializer;
import unnamed.ApiClient;
import unnamed.AppPreferences;
import unnamed.AppUtils;
import unnamed.InitializationListener;
import unnamed.Interstitial;
import unnamed.InterstitialLoadCallback;
import unnamed.PermissionRequestTask;
import unnamed.PermissionUtils;
import unnamed.SplashGridAdapter;

public class MainActivity extends AppCompatActivity {

    public Interstitial interstitialAd;
    public ImageView startButton, myWorkButton, shareButton, rateUsButton, privacyButton;
    public Activity activity;

    /**
     * Milliseconds between the stored fetch stamp and now, both taken at one-second precision.
     */
    public long timeDifference = 0;

    /**
     * Whole hours in timeDifference, truncated toward zero; set to 0 when the stored stamp cannot
     * be parsed.
     */
    public int hoursGap;



    /**
     * Back press opens BackActivity with the extra "Exit Dialog" set to "Exit" and finishes this
     * screen, so back does not return to it later.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(activity, BackActivity.class);
        intent.putExtra("Exit Dialog", "Exit");
        startActivity(intent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Runtime permission requests apply only from API 23. Below that, none of this block runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (PermissionUtils.checkPermission(getApplicationContext(),
                    Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                    PermissionUtils.checkPermission(getApplicationContext(),
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                String[] permissions = new String[]
                        {Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                        };
                // Rejects any empty entry in the request array before asking.
                for (int i = 0; i < permissions.length; i++) {
                    if (TextUtils.isEmpty(permissions[i])) {
                        throw new IllegalArgumentException("Permission request for permissions "
                                + Arrays.toString(permissions) + " must not contain null or empty values");
                    }
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Asks for both storage permissions in one request with request code 10.
                    requestPermissions(permissions, 10);
                } else {
                    new Handler(Looper.getMainLooper()).post(new PermissionRequestTask(permissions, this, 10));
                }
            }
        }

        activity = this;
        // The initialization result is ignored. Ads are requested right after without waiting for
        // it.
        AdsInitializer.initialize(this, new InitializationListener() {
            @Override
            public void onInitializationComplete(AdError adError) {

            }
        });

        AdRequest request = new AdRequest(new AdRequest.Builder());
        // Loads a full-screen ad with the unit id from resources and hands this activity to the
        // load callback.
        Interstitial.load(this, getString(R.string.AdMob_InterstitialAd), request, new InterstitialLoadCallback(this));

        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest(new AdRequest.Builder());
        mAdView.loadAd(adRequest);

        // AppUtils is initialised with this activity, and the screen size in pixels is stored in
        // its static fields.
        AppUtils.init(activity);

        AppUtils.screenWidth = getResources().getDisplayMetrics().widthPixels;
        AppUtils.screenHeight = getResources().getDisplayMetrics().heightPixels;

        startButton = findViewById(R.id.start);
        myWorkButton = findViewById(R.id.mywork);
        splashGrid = findViewById(R.id.splash_app);

        // The next screen is opened first. The interstitial is shown over it only when one has
        // been set.
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.openActivity(activity, CategoryActivity.class);
                if (interstitialAd != null) {
                    interstitialAd.show(MainActivity.this);
                }
            }
        });

        myWorkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.openActivity(activity, MyworkActivity.class);
                if (interstitialAd != null) {
                    interstitialAd.show(MainActivity.this);
                }
            }
        });


        shareButton = findViewById(R.id.app_share);
        rateUsButton = findViewById(R.id.rateus);
        privacyButton = findViewById(R.id.privacy);


        shareButton.setOnClickListener(new ShareAppClickListener(activity));
        rateUsButton.setOnClickListener(new RateAppClickListener(activity));


        privacyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.openActivity(activity, Policy.class);
            }
        });

        // Must come before checkTimingSplashAPI, which reads and writes preferences through this
        // object.
        settingsApp = AppPreferences.getInstance(this);

        checkTimingSplashAPI();

    }


    public GridView splashGrid;
    public AppPreferences settingsApp;

    /**
     * Set once any API response arrives. loadSplash checks it so that an empty or missing cache
     * triggers at most one fetch, not a loop of fetch, check, load and fetch.
     */
    public boolean isFetched = false;

    /**
     * Runs the request on a new thread. On a response it saves the body and the time, then re-runs
     * the timing check, which now sees a zero-hour gap and loads the grid. onError does nothing,
     * so a failed request leaves the old cache and stamp as they were.
     */
    public final void fetch() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                ApiClient.request(getString(R.string.api_url), "app_id=113&category=splash", false, new ApiClient.Callback() {
                    @Override
                    public void onResponse(int errorCode, String response) {
                        isFetched = true;

                        System.out.println("Response-" + response);
                        System.out.println("Code-" + errorCode);

                        // The body is saved as received, even if it is empty or not JSON.
                        // loadSplash deals with either case.
                        settingsApp.putString("splash1_json", response);


                        //time update to preference
                        java.util.Calendar currentTime = java.util.Calendar.getInstance();
                        // Same pattern that checkTimingSplashAPI uses to parse the stamp back, so
                        // the two must stay identical.
                        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                        String t = formatter.format(currentTime.getTime());

                        settingsApp.putString("time_of_get_app_splash", t);
                        // The stamp was just written, so the gap is 0 hours and this call goes on
                        // to loadSplash.
                        checkTimingSplashAPI();

                    }

                    @Override
                    public void onError(int errorCode, String response) {

                    }
                });

            }
        });
        thread.start();


    }

    //Implement the checking mechanism

    public final void checkTimingSplashAPI() {

        //get current time
        java.util.Calendar currentTime = java.util.Calendar.getInstance();
        // The current time is formatted and parsed again so that both dates are truncated to whole
        // seconds in the same format.
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        String currentTimestr = formatter.format(currentTime.getTime());

        //time saved in preferences
        String lastTime = settingsApp.getString("time_of_get_app_splash");

        Date startTime = null;
        Date endTime = null;

        try {
            endTime = formatter.parse(currentTimestr);
            // If the stored stamp is absent or unparseable, the exception is caught below and
            // hoursGap becomes 0, so the cached path is taken. That path fetches when there is no
            // cache.
            startTime = formatter.parse(lastTime);

            timeDifference = endTime.getTime() - startTime.getTime();

            // Integer division truncates. 21,599,000 ms is 5 hours, so the cache is still used;
            // 21,600,000 ms is 6 hours, which triggers a refresh. A stamp in the future gives a
            // negative gap and also takes the refresh branch.
            int hours = (int) (timeDifference / (1000 * 60 * 60));
            hoursGap = hours;

        } catch (Exception e) {
            e.printStackTrace();
            hoursGap = 0;
        }

        // A gap from 0 to 5 hours counts as fresh.
        if (hoursGap >= 0 && hoursGap < 6) {
            loadSplash();
        } else {
            ConnectivityManager connMgr = (ConnectivityManager)
                    getSystemService(Activity.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
            boolean isConnected = networkInfo != null && networkInfo.isConnectedOrConnecting();

            // Offline, a stale cache is shown rather than nothing.
            if (isConnected) {
                fetch();
            } else {
                loadSplash();
            }
        }


    }

    /**
     * Parses the cached JSON array, whose objects need app_name, url and app_img strings, into the
     * three static lists and sets a grid adapter over them. An empty string or an empty array
     * leads to one fetch unless a response has already arrived.
     */
    public final void loadSplash() {
        //get jsonString from preference
        String jsonStr = settingsApp.getString("splash1_json");
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                JSONArray jsonArr = new JSONArray(jsonStr);


                if (jsonArr.length() == 0) {
                    if (!isFetched) {
                        fetch();
                    }
                } else {
                    // Cleared first because the lists are static and survive repeated calls and
                    // recreated activities, so entries would otherwise pile up.
                    imageUrls.clear();
                    appNames.clear();
                    appLinks.clear();
                    for (int i = 0; i < jsonArr.length(); i++) {
                        JSONObject jsonObject = jsonArr.getJSONObject(i);
                        String app_name = jsonObject.getString("app_name");
                        String url = jsonObject.getString("url");
                        String app_img = jsonObject.getString("app_img");

                        System.out.println("app_name -" + app_name);
                        System.out.println("url -" + url);
                        System.out.println("app_img -" + app_img);


                        imageUrls.add(app_img);
                        appNames.add(app_name);
                        appLinks.add(url);
                    }
                    // The adapter receives the same list objects, so later changes to the lists
                    // also change what it holds.
                    final SplashGridAdapter customGridAdapter = new SplashGridAdapter(MainActivity.this, appLinks, imageUrls, appNames);

                    // loadSplash can be reached from the fetch thread through the API callback, so
                    // the adapter is set on the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            splashGrid.setAdapter(customGridAdapter);
                        }
                    });

                }


            } catch (JSONException e) {
                // A missing key stops the loop, leaving the lists filled only up to the bad entry,
                // and no adapter is set.
                e.printStackTrace();
            }
        } else if (!isFetched) {

            fetch();
        }

        // The click position indexes appLinks, which matches the adapter's order because all three
        // lists are filled in step.
        splashGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                //open link from URL
                Uri uri = Uri.parse(appLinks.get(position));
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    // Shown when no installed app can open the link.
                    Toast.makeText(MainActivity.this, "You don't have Google Play installed",
                            Toast.LENGTH_LONG).show();

                }
            }
        });
    }

    /**
     * Three parallel lists: index i in each describes the same entry. Being static, they are
     * shared by every instance for the life of the process.
     */
    public static ArrayList<String> imageUrls = new ArrayList<>();
    public static ArrayList<String> appNames = new ArrayList<>();
    public static ArrayList<String> appLinks = new ArrayList<>();
}
