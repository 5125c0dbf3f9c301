/*
 * Undoes an added background track when its cancel button is tapped: frees the music player, stops
 * playback, puts the source volume back to full, clears the chosen track and returns to the main
 * panel.
 */
package cylatec.mp3cutter;

import android.view.View;

import unnamed.AppUtils;

public class AudioEditAddMusicCancelClickListener implements View.OnClickListener {

    public final AudioEditActivity activity;

    public AudioEditAddMusicCancelClickListener(AudioEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.musicPlayer != null) {
            this.activity.musicPlayer.release();
        }
        // Setting the field to null after release lets the null checks in the play/pause listener
        // skip the released player.
        this.activity.musicPlayer = null;
        this.activity.stopPlayback();
        // Progress 100 on the volume bar pairs with the 1.0f gain set next.
        this.activity.sourceVolumeSeekBar.setProgress(100);
        this.activity.sourceVolume = 1.0f;
        this.activity.addMusicView.setText("Add Music");
        // With the shared path cleared, the mix confirm button asks for a track again.
        AppUtils.selectedMusicPath = null;
        this.activity.mainLayout.setVisibility(View.VISIBLE);
        this.activity.hideEditLayouts();
    }
}
