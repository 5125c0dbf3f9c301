package cylatec.mp3cutter;

import android.view.View;

import unnamed.AppUtils;

public class CategoryActivity$5 implements View.OnClickListener {
    public final CategoryActivity activity;

    public CategoryActivity$5(CategoryActivity categoryActivity) {
        this.activity = categoryActivity;
    }

    @Override
    public void onClick(View v) {
        CategoryActivity.selectedCategory = "v2a";
        AppUtils.openActivity(CategoryActivity.currentActivity, VideoFolderActivity.class);
        CategoryActivity.showInterstitialAd(this.activity);
    }
}
