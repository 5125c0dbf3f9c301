/*
 * Turns the source volume bar into a volume for whichever edit screen it was built for. The value
 * is stored on the screen, shown as a percent and applied to its source player if there is one.
 * Changes made from code also apply.
 */
package unnamed;

import android.widget.SeekBar;

import cylatec.mp3cutter.AudioEditActivity;
import cylatec.mp3cutter.VideoEditActivity;

public class SourceVolumeSeekListener implements SeekBar.OnSeekBarChangeListener {
    public AudioEditActivity audioEditActivity;
    public VideoEditActivity videoEditActivity;

    public SourceVolumeSeekListener(AudioEditActivity activity) {
        this.audioEditActivity = activity;
    }

    public SourceVolumeSeekListener(VideoEditActivity activity) {
        this.videoEditActivity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress is a percent: 50 gives a volume of 0.5 on both channels.
        float volume = progress / 100f;
        if (audioEditActivity != null) {
            audioEditActivity.sourceVolume = volume;
            audioEditActivity.sourceVolumeValueView.setText(progress + "%");
            if (audioEditActivity.player != null)
                audioEditActivity.player.setVolume(volume, volume);
        } else {
            videoEditActivity.sourceVolume = volume;
            videoEditActivity.sourceVolumeText.setText(progress + "%");
            // On the video screen the source sound plays in the separate audio player, so that
            // player gets the volume, not the video.
            if (videoEditActivity.audioPlayer != null)
                videoEditActivity.audioPlayer.setVolume(volume, volume);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
