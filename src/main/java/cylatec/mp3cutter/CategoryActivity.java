/*
 * Shows the category menu that leads to each audio and video tool. onCreate sets up ads, clears a
 * hidden temp folder, finds every tool button and gives each its own listener object built with
 * this activity, then sizes and spaces the buttons through AppUtils. The static currentActivity
 * and selectedCategory are shared state readable from other classes; selectedCategory is reset to
 * an empty string at the end of each onCreate. When a launched screen returns RESULT_OK with one
 * of five request codes, onActivityResult opens the matching editor. The banner AdView is created
 * late, so each lifecycle hook checks it for null first.
 */
package cylatec.mp3cutter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;

import java.io.File;

import unnamed.AdError;
import unnamed.AdRequest;
import unnamed.AdSize;
import unnamed.AdUtils;
import unnamed.AdsInitializer;
import unnamed.AppUtils;
import unnamed.InitializationListener;
import unnamed.Interstitial;
import unnamed.InterstitialLoadCallback;

public class CategoryActivity extends AppCompatActivity {

    public TextView titleView;

    public ImageView backButton;
    public ImageView editVideoButton, videoToAudioButton, editAudioButton, mergeAudioButton, trimAudioButton, setVolumeButton, voiceChangeButton, changeSpeedButton;
    public ImageView convertAudioButton, channelChangeButton;
    public ImageView compressAudioButton;

    public static String selectedCategory;
    /**
     * Static, so it holds the most recently created instance of this screen; onCreate reassigns it
     * and nothing here clears it.
     */
    public static Activity currentActivity;

    /**
     * Five distinct request codes, 111 to 115; onActivityResult compares against them, so a screen
     * launched from here must use these same values for the right editor to open.
     */
    public int editAudioRequestCode = 111;
    public int trimAudioRequestCode = 112;
    public int setVolumeRequestCode = 113;
    public int voiceChangeRequestCode = 114;
    public int compressAudioRequestCode = 115;

    /**
     * Stays null unless set from outside this class; showInterstitialAd does nothing while it is
     * null.
     */
    public Interstitial interstitialAd;
    public AdView adView;
    public FrameLayout adContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /**Set main layout**/
        setContentView(R.layout.activity_category);

        currentActivity = this;

        // The listener ignores its AdError, so a failed ad initialization does not stop the rest
        // of onCreate.
        AdsInitializer.initialize(this, new InitializationListener() {
            @Override
            public void onInitializationComplete(AdError adError) {
            }
        });

        adContainer = (FrameLayout) findViewById(R.id.ad_view_container);

        /**Load banner ad sized to the screen width**/
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                // This runs from the posted Runnable, so adView stays null until the container's
                // queue reaches it; the lifecycle methods below guard for that.
                adView = new AdView(CategoryActivity.this);
                adView.setAdUnitId(getString(R.string.AdMob_Banner));
                adContainer.removeAllViews();
                adContainer.addView(adView);
                DisplayMetrics metrics = AdUtils.getDisplayMetrics(getWindowManager().getDefaultDisplay());
                // Pixels are converted to density-independent units and truncated by the int cast,
                // for example 1080 px at density 2.625 gives 411.43, so 411.
                AdSize adSize = AdSize.forWidth(CategoryActivity.this, (int) (metrics.widthPixels / metrics.density));
                AdRequest.Builder builder = AdUtils.newRequestBuilder(adView, adSize);
                adView.loadAd(new AdRequest(builder));
            }
        });

        /**Load interstitial ad**/
        AdRequest adRequest = new AdRequest(new AdRequest.Builder());
        // The request comes from a plain Builder, unlike the banner request, which goes through
        // AdUtils.newRequestBuilder with the view and size.
        Interstitial.load(this, getString(R.string.AdMob_InterstitialAd), adRequest, new InterstitialLoadCallback(this));

        AppUtils.setFullScreen(currentActivity);

        /**Define Title Text View**/
        titleView = (TextView) findViewById(R.id.title);

        /**Define Back Button**/
        backButton = (ImageView) findViewById(R.id.back);

        /**Back button on click**/
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Removes the folder at the storage path plus "/.temp" each time this screen is created,
        // so files left there by an earlier run are gone before a tool is picked.
        AppUtils.deleteFolder(new File(AdUtils.getStoragePath(currentActivity, new StringBuilder(), "/.temp")));

        /**Define layout views**/
        editVideoButton = (ImageView) findViewById(R.id.edit_video);
        videoToAudioButton = (ImageView) findViewById(R.id.video_to_audio);

        editAudioButton = (ImageView) findViewById(R.id.edit_audio);
        mergeAudioButton = (ImageView) findViewById(R.id.merge_audio);
        trimAudioButton = (ImageView) findViewById(R.id.trim_audio);
        setVolumeButton = (ImageView) findViewById(R.id.set_volume);
        voiceChangeButton = (ImageView) findViewById(R.id.voice_change);
        changeSpeedButton = (ImageView) findViewById(R.id.change_speed);
        convertAudioButton = (ImageView) findViewById(R.id.convert_audio);
        channelChangeButton = (ImageView) findViewById(R.id.channel_change);

        compressAudioButton = (ImageView) findViewById(R.id.compress_audio);


        /**Edit video button on click**/
        editVideoButton.setOnClickListener(new EditVideoClickListener(this));

        /**Video to Audio button on click**/
        videoToAudioButton.setOnClickListener(new VideoToAudioClickListener(this));


        /**Edit audio button on click**/
        editAudioButton.setOnClickListener(new EditAudioClickListener(this));

        /**Merge audio button on click**/
        mergeAudioButton.setOnClickListener(new MergeAudioClickListener(this));

        /**Set trim audio button on click**/
        trimAudioButton.setOnClickListener(new TrimAudioClickListener(this));

        /**Set volume button on click**/
        setVolumeButton.setOnClickListener(new SetVolumeClickListener(this));

        /**Set voice change button on click**/
        voiceChangeButton.setOnClickListener(new VoiceChangeClickListener(this));

        /**Set change speed button on click**/
        changeSpeedButton.setOnClickListener(new ChangeSpeedClickListener(this));

        /**Convert audio button on click**/
        convertAudioButton.setOnClickListener(new ConvertAudioClickListener(this));

        /**Channel change button on click**/
        channelChangeButton.setOnClickListener(new ChannelChangeClickListener(this));

        /**Compress audio button on click**/
        compressAudioButton.setOnClickListener(new CompressAudioClickListener(this));


        /**Set typeface to views**/
        titleView.setTypeface(AppUtils.getTypeface(currentActivity, "Poppins-Regular.ttf"));

        /**Set size to views**/

        /**Set Back button size**/
        AppUtils.setSize(backButton, 80, 80, false);

        /**Set Compress audio button size**/
        AppUtils.setSize(compressAudioButton, 970, 198, false);
        // Size and margin values are raw numbers handed to AppUtils, which decides how they map to
        // screen units; the trailing false is passed the same way on every call.
        AppUtils.setMargins(compressAudioButton, 0, 50, 0, 0, false);

        /**Set Single button size**/
        AppUtils.setSize(editVideoButton, 470, 260, false);
        AppUtils.setSize(editAudioButton, 470, 260, false);
        AppUtils.setSize(mergeAudioButton, 470, 260, false);
        AppUtils.setSize(trimAudioButton, 470, 260, false);
        AppUtils.setSize(setVolumeButton, 470, 260, false);
        AppUtils.setSize(voiceChangeButton, 470, 260, false);
        AppUtils.setSize(changeSpeedButton, 470, 260, false);
        AppUtils.setSize(videoToAudioButton, 470, 260, false);
        AppUtils.setSize(convertAudioButton, 470, 260, false);
        AppUtils.setSize(channelChangeButton, 470, 260, false);

        /**Set margin to button**/
        AppUtils.setMargins(editVideoButton, 0, 40, 0, 0, false);
        // Margins alternate in pairs: one button gets left 0 and the next left 40, all with top
        // 40, and only the last pair, convert and channel change, also gets bottom 40.
        AppUtils.setMargins(editAudioButton, 40, 40, 0, 0, false);
        AppUtils.setMargins(mergeAudioButton, 0, 40, 0, 0, false);
        AppUtils.setMargins(trimAudioButton, 40, 40, 0, 0, false);
        AppUtils.setMargins(setVolumeButton, 0, 40, 0, 0, false);
        AppUtils.setMargins(voiceChangeButton, 40, 40, 0, 0, false);
        AppUtils.setMargins(changeSpeedButton, 0, 40, 0, 0, false);
        AppUtils.setMargins(videoToAudioButton, 40, 40, 0, 0, false);
        AppUtils.setMargins(convertAudioButton, 0, 40, 0, 40, false);
        AppUtils.setMargins(channelChangeButton, 40, 40, 0, 40, false);

        // Reset on every creation, so a category chosen before this screen was recreated does not
        // carry over.
        selectedCategory = "";
    }

    /**
     * Static but works on the passed activity's own interstitialAd; it does nothing while that
     * field is null.
     */
    public static void showInterstitialAd(CategoryActivity activity) {
        if (activity.interstitialAd != null) {
            activity.interstitialAd.show(activity);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each check pairs a request code with RESULT_OK, so a cancelled result or an unknown code
        // opens nothing; the codes differ, so at most one of these independent ifs matches, and
        // each screen is opened through the static currentActivity.
        if (requestCode == editAudioRequestCode && resultCode == RESULT_OK) {
            AppUtils.openActivity(currentActivity, AudioEditActivity.class);
        }
        if (requestCode == trimAudioRequestCode && resultCode == RESULT_OK) {
            AppUtils.openActivity(currentActivity, TrimAudioActivity.class);
        }
        if (requestCode == setVolumeRequestCode && resultCode == RESULT_OK) {
            AppUtils.openActivity(currentActivity, SetVolumeActivity.class);
        }
        if (requestCode == voiceChangeRequestCode && resultCode == RESULT_OK) {
            AppUtils.openActivity(currentActivity, VoiceChangeActivity.class);
        }
        if (requestCode == compressAudioRequestCode && resultCode == RESULT_OK) {
            AppUtils.openActivity(currentActivity, CompressAudioActivity.class);
        }
    }


    /**For ads**/
    @Override
    public void onDestroy() {
        // adView is null until the posted Runnable runs, so closing before then skips it; the ad
        // is released before super.onDestroy tears the activity down.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Pausing happens before super.onPause, while resuming in onResume happens after
        // super.onResume, mirroring each other around the lifecycle call.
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
}
