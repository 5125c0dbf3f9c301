package unnamed;

import cylatec.mp3cutter.VideoEditActivity;

public class AudioChangeCallback implements FfmpegCallback {
    public VideoEditActivity activity;
    public String out;

    public AudioChangeCallback(VideoEditActivity activity, String out) {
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
        activity.loadAudioPlayer(out);
        activity.isMixed = true;
        activity.voiceChangeCancelButton.performClick();
        activity.progressDialog.dismiss();
    }

    @Override
    public void onFailure() {
        activity.progressDialog.dismiss();
    }
}
