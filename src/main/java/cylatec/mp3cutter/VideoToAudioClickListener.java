/*
 * Tags the category as "v2a", opens the video folder screen with no result expected, then asks
 * CategoryActivity to show an interstitial ad.
 */
package cylatec.mp3cutter;

import android.view.View;

import unnamed.AppUtils;

public class VideoToAudioClickListener implements View.OnClickListener {
    public final CategoryActivity activity;

    public VideoToAudioClickListener(CategoryActivity categoryActivity) {
        this.activity = categoryActivity;
    }

    @Override
    public void onClick(View v) {
        CategoryActivity.selectedCategory = "v2a";
        AppUtils.openActivity(CategoryActivity.currentActivity, VideoFolderActivity.class);
        CategoryActivity.showInterstitialAd(this.activity);
    }
}
