package unnamed;

import cylatec.mp3cutter.VideoEditActivity;

// The faded audio is ready: now put it into the video
public class FadeCallback extends ProgressCallback {
    public VideoEditActivity activity;

    public FadeCallback(VideoEditActivity activity, String out) {
        super(activity.progressDialog, out);
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.originalAudioPath = out;
        activity.exportVideo(activity.videoAudioPath);
    }
}
