package cylatec.mp3cutter;

import android.view.View;

import unnamed.AppUtils;

public class CategoryActivity$12 implements View.OnClickListener {

    public CategoryActivity$12(CategoryActivity categoryActivity) {
    }

    @Override
    public void onClick(View v) {
        CategoryActivity.selectedCategory = "ca";
        AppUtils.openActivity(CategoryActivity.currentActivity, MusicListActivity.class);
    }
}
