/*
 * Tags the category as "ve", opens the video folder screen without a result, then requests an
 * interstitial ad through CategoryActivity with the stored activity.
 */
package cylatec.mp3cutter;

import android.view.View;

import unnamed.AppUtils;

public class EditVideoClickListener implements View.OnClickListener {
    public final CategoryActivity activity;

    public EditVideoClickListener(CategoryActivity categoryActivity) {
        this.activity = categoryActivity;
    }

    @Override
    public void onClick(View v) {
        CategoryActivity.selectedCategory = "ve";
        AppUtils.openActivity(CategoryActivity.currentActivity, VideoFolderActivity.class);
        CategoryActivity.showInterstitialAd(this.activity);
    }
}
