/*
 * Once the audio is extracted to the output file, makes that file the video screen's current and
 * original audio and loads it into the audio player. It then reloads the video and registers
 * itself, so the prepared video player is silenced and sizes the seek bar.
 */
package unnamed;

import android.media.MediaPlayer;

import java.io.File;

import cylatec.mp3cutter.VideoEditActivity;

// The video's audio track is extracted: the players play it, the video itself plays muted
public class CurrentAudioCallback extends ProgressCallback implements MediaPlayer.OnPreparedListener {
    public VideoEditActivity activity;

    public CurrentAudioCallback(VideoEditActivity activity, File out) {
        super(activity.progressDialog, out.getAbsolutePath());
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        // Both paths start at the extracted file, so later edit steps begin from it.
        activity.previousAudioPath = out;
        activity.originalAudioPath = out;
        activity.loadAudioPlayer(out);
        activity.videoView.setVideoPath(activity.videoAudioPath);
        activity.videoView.setOnPreparedListener(this);
        progressDialog.dismiss();
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // Zero volume on both channels silences the video player.
        mediaPlayer.setVolume(0f, 0f);
        // MediaPlayer reports duration in milliseconds, so a bar position can be passed straight
        // to a seek call.
        activity.playerSeek.setMax(mediaPlayer.getDuration());
        activity.endTimeText.setText(AppUtils.formatTime(mediaPlayer.getDuration()));
    }
}
