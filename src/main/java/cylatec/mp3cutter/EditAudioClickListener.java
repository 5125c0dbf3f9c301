/*
 * Clears the category tag and opens the track list for a result under editAudioRequestCode, so the
 * returned pick can be matched to the edit tool.
 */
package cylatec.mp3cutter;

import android.content.Intent;
import android.view.View;

public class EditAudioClickListener implements View.OnClickListener {
    public final CategoryActivity activity;

    public EditAudioClickListener(CategoryActivity categoryActivity) {
        this.activity = categoryActivity;
    }

    @Override
    public void onClick(View v) {
        CategoryActivity.selectedCategory = "";
        this.activity.startActivityForResult(new Intent(CategoryActivity.currentActivity, MusicListActivity.class), this.activity.editAudioRequestCode);
    }
}
