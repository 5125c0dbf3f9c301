package cylatec.mp3cutter;

import android.view.View;

import unnamed.AppUtils;

public class CategoryActivity$7 implements View.OnClickListener {

    public CategoryActivity$7(CategoryActivity categoryActivity) {
    }

    @Override
    public void onClick(View v) {
        AppUtils.openActivity(CategoryActivity.currentActivity, MusicListActivity2.class);
    }
}
