/*
 * Closes the trim panel without trimming: playback stops, the edit panels are hidden and the main
 * panel returns.
 */
package cylatec.mp3cutter;

import android.view.View;

public class AudioEditTrimCancelClickListener implements View.OnClickListener {

    public final AudioEditActivity activity;

    public AudioEditTrimCancelClickListener(AudioEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.stopPlayback();
        this.activity.hideEditLayouts();
        this.activity.mainLayout.setVisibility(View.VISIBLE);
    }
}
