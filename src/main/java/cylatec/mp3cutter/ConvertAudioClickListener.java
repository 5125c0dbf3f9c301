/*
 * Tags the category as "ca" and opens the track list with no result expected; the given activity
 * is not kept.
 */
package cylatec.mp3cutter;

import android.view.View;

import unnamed.AppUtils;

public class ConvertAudioClickListener implements View.OnClickListener {

    public ConvertAudioClickListener(CategoryActivity categoryActivity) {
    }

    @Override
    public void onClick(View v) {
        CategoryActivity.selectedCategory = "ca";
        AppUtils.openActivity(CategoryActivity.currentActivity, MusicListActivity.class);
    }
}
