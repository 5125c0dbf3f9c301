/*
 * Opens the second track list screen, MusicListActivity2, without setting a category tag or
 * expecting a result.
 */
package cylatec.mp3cutter;

import android.view.View;

import unnamed.AppUtils;

public class MergeAudioClickListener implements View.OnClickListener {

    public MergeAudioClickListener(CategoryActivity categoryActivity) {
    }

    @Override
    public void onClick(View v) {
        AppUtils.openActivity(CategoryActivity.currentActivity, MusicListActivity2.class);
    }
}
