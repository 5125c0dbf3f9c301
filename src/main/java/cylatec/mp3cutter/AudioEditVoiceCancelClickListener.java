/*
 * Closes the voice-change panel with no change: playback stops, the main panel is shown and the
 * edit panels are hidden.
 */
package cylatec.mp3cutter;

import android.view.View;

public class AudioEditVoiceCancelClickListener implements View.OnClickListener {

    public final AudioEditActivity activity;

    public AudioEditVoiceCancelClickListener(AudioEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.stopPlayback();
        this.activity.mainLayout.setVisibility(View.VISIBLE);
        this.activity.hideEditLayouts();
    }
}
