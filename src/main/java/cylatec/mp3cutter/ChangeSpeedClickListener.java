/*
 * Tags the category as "cs" and opens the track list for a result with voiceChangeRequestCode, the
 * same code the voice-change button uses, so only the tag tells the two apart.
 */
package cylatec.mp3cutter;

import android.content.Intent;
import android.view.View;

public class ChangeSpeedClickListener implements View.OnClickListener {
    public final CategoryActivity activity;

    public ChangeSpeedClickListener(CategoryActivity categoryActivity) {
        this.activity = categoryActivity;
    }

    @Override
    public void onClick(View v) {
        CategoryActivity.selectedCategory = "cs";
        this.activity.startActivityForResult(new Intent(CategoryActivity.currentActivity, MusicListActivity.class), this.activity.voiceChangeRequestCode);
    }
}
