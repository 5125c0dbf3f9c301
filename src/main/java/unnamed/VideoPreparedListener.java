/*
 * Once the media player is ready, writes the video's total length, formatted by the app's time
 * helper, into the screen's end-time label.
 */
package unnamed;

import android.media.MediaPlayer;

import cylatec.mp3cutter.Video2AudioActivity;

public class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public Video2AudioActivity activity;

    public VideoPreparedListener(Video2AudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        activity.endTime.setText(AppUtils.formatTime(mediaPlayer.getDuration()));
    }
}
