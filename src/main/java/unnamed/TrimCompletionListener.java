/*
 * When the trim screen's player reaches the end, calls the screen's stopPlayback, which decides
 * what ending playback does.
 */
package unnamed;

import android.media.MediaPlayer;

import cylatec.mp3cutter.TrimAudioActivity;

public class TrimCompletionListener implements MediaPlayer.OnCompletionListener {
    public TrimAudioActivity activity;

    public TrimCompletionListener(TrimAudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        activity.stopPlayback();
    }
}
