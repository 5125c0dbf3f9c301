/*
 * Tags the category as "cc" and opens the track list without waiting for a result; the constructor
 * ignores its argument.
 */
package cylatec.mp3cutter;

import android.view.View;

import unnamed.AppUtils;

public class ChannelChangeClickListener implements View.OnClickListener {

    public ChannelChangeClickListener(CategoryActivity categoryActivity) {
    }

    @Override
    public void onClick(View v) {
        CategoryActivity.selectedCategory = "cc";
        AppUtils.openActivity(CategoryActivity.currentActivity, MusicListActivity.class);
    }
}
