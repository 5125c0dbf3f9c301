package unnamed;

import cylatec.mp3cutter.VoiceChangeActivity;

public class SpeedChangeCallback implements FfmpegCallback {
    public VoiceChangeActivity activity;
    public String out;

    public SpeedChangeCallback(VoiceChangeActivity activity, String out) {
        this.activity = activity;
        this.out = out;
    }

    @Override
    public void onStart() {
        activity.progressDialog.show();
    }

    @Override
    public void onSuccess() {
        activity.sourcePath = out;
        activity.loadAudio(out);
        activity.progressDialog.dismiss();
    }

    @Override
    public void onFailure() {
        activity.progressDialog.dismiss();
    }
}
