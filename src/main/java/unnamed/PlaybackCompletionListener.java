/*
 * When playback ends, switches the player screen's button back to the play image so it matches the
 * stopped state.
 */
package unnamed;

import android.media.MediaPlayer;

import cylatec.mp3cutter.MusicPlayerActivity;
import cylatec.mp3cutter.R;

public class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    public MusicPlayerActivity activity;

    public PlaybackCompletionListener(MusicPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        activity.play.setImageResource(R.drawable.play_button1);
    }
}
