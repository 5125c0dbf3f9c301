/*
 * Writes the chosen speed next to the seek bar of whichever screen it was built for. Only one of
 * the two fields is set, by the constructor used.
 */
package unnamed;

import android.widget.SeekBar;

import java.util.Locale;

import cylatec.mp3cutter.AudioEditActivity;
import cylatec.mp3cutter.VoiceChangeActivity;

/** Speed seek bar 0..15 is 0.5x..2.0x; the shown value is what the atempo command reads. */
public class SpeedSeekListener implements SeekBar.OnSeekBarChangeListener {
    public AudioEditActivity audioEditActivity;
    public VoiceChangeActivity voiceChangeActivity;

    public SpeedSeekListener(AudioEditActivity activity) {
        this.audioEditActivity = activity;
    }

    public SpeedSeekListener(VoiceChangeActivity activity) {
        this.voiceChangeActivity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress 0 gives 0.5x, 5 gives 1.0x, 7 gives 1.2x and 15 gives 2.0x. Locale.US keeps a
        // dot as the separator in every locale.
        String speed = String.format(Locale.US, "%.1fx", (progress + 5) / 10f);
        // fromUser is ignored, so progress set from code updates the text too.
        if (audioEditActivity != null)
            audioEditActivity.speedValueView.setText(speed);
        else
            voiceChangeActivity.speedValue.setText(speed);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
