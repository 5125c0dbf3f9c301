package unnamed;

import cylatec.mp3cutter.VideoEditActivity;

// The music is cut to the video's length: now mix it in
public class MusicCutCallback implements FfmpegCallback {
    public VideoEditActivity activity;
    public String out;

    public MusicCutCallback(VideoEditActivity activity, String out) {
        this.activity = activity;
        this.out = out;
    }

    @Override
    public void onStart() {
        activity.progressDialog.show();
    }

    @Override
    public void onSuccess() {
        AppUtils.selectedMusicPath = out;
        activity.mixAudio(activity.originalAudioPath);
    }

    @Override
    public void onFailure() {
        activity.progressDialog.dismiss();
    }
}
