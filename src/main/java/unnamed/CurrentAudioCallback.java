package unnamed;

import android.media.MediaPlayer;

import java.io.File;

import cylatec.mp3cutter.VideoEditActivity;

// The video's audio track is extracted: the players play it, the video itself plays muted
public class CurrentAudioCallback implements FfmpegCallback, MediaPlayer.OnPreparedListener {
    public VideoEditActivity activity;
    public File out;

    public CurrentAudioCallback(VideoEditActivity activity, File out) {
        this.activity = activity;
        this.out = out;
    }

    @Override
    public void onStart() {
        activity.progressDialog.show();
    }

    @Override
    public void onSuccess() {
        String path = out.getAbsolutePath();
        activity.previousAudioPath = path;
        activity.originalAudioPath = path;
        activity.loadAudioPlayer(path);
        activity.videoView.setVideoPath(activity.videoAudioPath);
        activity.videoView.setOnPreparedListener(this);
        activity.progressDialog.dismiss();
    }

    @Override
    public void onFailure() {
        activity.progressDialog.dismiss();
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        mediaPlayer.setVolume(0f, 0f);
        activity.playerSeek.setMax(mediaPlayer.getDuration());
        activity.endTimeText.setText(AppUtils.formatTime(mediaPlayer.getDuration()));
    }
}
