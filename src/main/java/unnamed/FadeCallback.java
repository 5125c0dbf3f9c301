package unnamed;

import cylatec.mp3cutter.VideoEditActivity;

// The faded audio is ready: now put it into the video
public class FadeCallback implements FfmpegCallback {
    public VideoEditActivity activity;
    public String out;

    public FadeCallback(VideoEditActivity activity, String out) {
        this.activity = activity;
        this.out = out;
    }

    @Override
    public void onStart() {
        activity.progressDialog.show();
    }

    @Override
    public void onSuccess() {
        activity.originalAudioPath = out;
        activity.exportVideo(activity.videoAudioPath);
    }

    @Override
    public void onFailure() {
        activity.progressDialog.dismiss();
    }
}
