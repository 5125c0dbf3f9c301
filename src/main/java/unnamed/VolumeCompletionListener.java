/*
 * Resets the volume screen's play/pause button to the play icon when playback reaches its end.
 */
package unnamed;

import android.media.MediaPlayer;

import cylatec.mp3cutter.R;
import cylatec.mp3cutter.SetVolumeActivity;

public class VolumeCompletionListener implements MediaPlayer.OnCompletionListener {
    public SetVolumeActivity activity;

    public VolumeCompletionListener(SetVolumeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Only the icon is changed; playback state is untouched.
        activity.playPauseButton.setImageResource(R.drawable.play_button);
    }
}
