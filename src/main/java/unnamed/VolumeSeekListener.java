/*
 * Turns seek bar progress into the volume screen's gain factor and percent label; touch start and
 * stop do nothing.
 */
package unnamed;

import android.widget.SeekBar;

import cylatec.mp3cutter.SetVolumeActivity;

/** Volume seek bar 0..300 %. */
public class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {
    public SetVolumeActivity activity;

    public VolumeSeekListener(SetVolumeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress is a percent, so 150 gives a gain of 1.5 and 0 mutes; the float divide keeps
        // fractions.
        activity.volume = progress / 100f;
        activity.volumeValueView.setText(progress + "%");
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
