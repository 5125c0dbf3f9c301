/*
 * Throws away all edits: stops playback, points audioPath back at originalPath and reloads it,
 * restores full source volume and the tone bar's starting position, clears the chosen music and
 * the once-only voice and speed flags, and resets the fade labels.
 */
package cylatec.mp3cutter;

import android.view.View;

import unnamed.AppUtils;

public class AudioEditResetClickListener implements View.OnClickListener {

    public final AudioEditActivity activity;

    public AudioEditResetClickListener(AudioEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.stopPlayback();
        // The path must be restored before loadAudio, which is given audioPath.
        this.activity.audioPath = this.activity.originalPath;
        this.activity.sourceVolume = 1.0f;
        this.activity.sourceVolumeSeekBar.setProgress(100);
        this.activity.toneSeekBar.setProgress(2);
        this.activity.loadAudio(this.activity.audioPath);
        AppUtils.selectedMusicPath = null;
        // Clearing these two flags lets the voice-change and speed buttons open their panels
        // again.
        this.activity.isVoiceChanged = false;
        this.activity.isSpeedApplied = false;
        this.activity.fadeInButton.setText("Fade In off");
        this.activity.fadeOutButton.setText("Fade Out off");
        AppUtils.showToast(this.activity.host, "Reset");
    }
}
