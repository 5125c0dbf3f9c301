/*
 * Leaves the speed panel without applying anything: playback stops, the edit panels are hidden and
 * the main panel is shown again.
 */
package cylatec.mp3cutter;

import android.view.View;

public class AudioEditSpeedCancelClickListener implements View.OnClickListener {

    public final AudioEditActivity activity;

    public AudioEditSpeedCancelClickListener(AudioEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.stopPlayback();
        this.activity.hideEditLayouts();
        this.activity.mainLayout.setVisibility(View.VISIBLE);
    }
}
