/*
 * Opens the speed panel, but only once per edit session: when isSpeedApplied is set, a toast asks
 * the user to reset first. Each opening starts the panel at "1.0x" with the seek bar at 5.
 */
package cylatec.mp3cutter;

import android.view.View;

import unnamed.AppUtils;

public class AudioEditSpeedClickListener implements View.OnClickListener {

    public final AudioEditActivity activity;

    public AudioEditSpeedClickListener(AudioEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.stopPlayback();
        if (this.activity.isSpeedApplied) {
            AppUtils.showToast(this.activity.host, "Audio Speed Only Apply Once Reset And Try Again");
            return;
        }
        this.activity.mainLayout.setVisibility(View.GONE);
        this.activity.speedLayout.setVisibility(View.VISIBLE);
        // The label and bar position are set together; the speed confirm reads the label, and
        // "1.0x" there means no change.
        this.activity.speedValueView.setText("1.0x");
        this.activity.speedSeekBar.setProgress(5);
    }
}
