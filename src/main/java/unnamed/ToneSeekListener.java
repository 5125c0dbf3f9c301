/*
 * Maps the tone bar to a signed tone step for whichever of three screens it was built for, then
 * stores it in that screen's field and shows it as text.
 */
package unnamed;

import android.widget.SeekBar;

import cylatec.mp3cutter.AudioEditActivity;
import cylatec.mp3cutter.VideoEditActivity;
import cylatec.mp3cutter.VoiceChangeActivity;

/** Tone seek bar 0..4 is the tone -2..2. */
public class ToneSeekListener implements SeekBar.OnSeekBarChangeListener {
    public AudioEditActivity audioEditActivity;
    public VideoEditActivity videoEditActivity;
    public VoiceChangeActivity voiceChangeActivity;

    public ToneSeekListener(AudioEditActivity activity) {
        this.audioEditActivity = activity;
    }

    public ToneSeekListener(VideoEditActivity activity) {
        this.videoEditActivity = activity;
    }

    public ToneSeekListener(VoiceChangeActivity activity) {
        this.voiceChangeActivity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Subtracting 2 centres the bar: progress 3 stores 1 and progress 0 stores -2.
        int tone = progress - 2;
        // Exactly one screen is set; if neither of the first two is set, the voice screen is used.
        if (audioEditActivity != null) {
            audioEditActivity.toneProgress = tone;
            // Only the stored step and its text change, and no audio command starts here.
            audioEditActivity.toneValueView.setText(String.valueOf(tone));
        } else if (videoEditActivity != null) {
            videoEditActivity.toneIndex = tone;
            videoEditActivity.toneValueText.setText(String.valueOf(tone));
        } else {
            voiceChangeActivity.toneStep = tone;
            voiceChangeActivity.toneValue.setText(String.valueOf(tone));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
