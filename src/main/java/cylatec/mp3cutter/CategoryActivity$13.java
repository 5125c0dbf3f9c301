package cylatec.mp3cutter;

import android.view.View;

import unnamed.AppUtils;

public class CategoryActivity$13 implements View.OnClickListener {

    public CategoryActivity$13(CategoryActivity categoryActivity) {
    }

    @Override
    public void onClick(View v) {
        CategoryActivity.selectedCategory = "cc";
        AppUtils.openActivity(CategoryActivity.currentActivity, MusicListActivity.class);
    }
}
