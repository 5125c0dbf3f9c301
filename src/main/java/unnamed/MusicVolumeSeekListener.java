/*
 * Turns the music volume bar into a volume for whichever edit screen it was built for. The value
 * is stored on the screen, shown as a percent and applied to the music player if there is one.
 * Changes made from code also apply, because fromUser is not checked.
 */
package unnamed;

import android.widget.SeekBar;

import cylatec.mp3cutter.AudioEditActivity;
import cylatec.mp3cutter.VideoEditActivity;

public class MusicVolumeSeekListener implements SeekBar.OnSeekBarChangeListener {
    public AudioEditActivity audioEditActivity;
    public VideoEditActivity videoEditActivity;

    public MusicVolumeSeekListener(AudioEditActivity activity) {
        this.audioEditActivity = activity;
    }

    public MusicVolumeSeekListener(VideoEditActivity activity) {
        this.videoEditActivity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress is a percent: 75 gives a volume of 0.75, the scale that setVolume takes.
        float volume = progress / 100f;
        // Exactly one screen field is set, by the constructor that was used.
        if (audioEditActivity != null) {
            audioEditActivity.musicVolume = volume;
            audioEditActivity.musicVolumeView.setText(progress + "%");
            // The null check lets the bar move before any music is loaded; the stored volume
            // changes either way.
            if (audioEditActivity.musicPlayer != null)
                audioEditActivity.musicPlayer.setVolume(volume, volume);
        } else {
            videoEditActivity.musicVolume = volume;
            videoEditActivity.musicVolumeText.setText(progress + "%");
            if (videoEditActivity.musicPlayer != null)
                videoEditActivity.musicPlayer.setVolume(volume, volume);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
