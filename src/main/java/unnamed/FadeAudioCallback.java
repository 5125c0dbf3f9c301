package unnamed;

import cylatec.mp3cutter.AudioEditActivity;

public class FadeAudioCallback implements FfmpegCallback {
    public AudioEditActivity activity;
    public String out;

    public FadeAudioCallback(AudioEditActivity activity, String out) {
        this.activity = activity;
        this.out = out;
    }

    @Override
    public void onStart() {
        activity.progressDialog.show();
    }

    @Override
    public void onSuccess() {
        AppUtils.finishSave(activity, activity.progressDialog, out);
    }

    @Override
    public void onFailure() {
        activity.progressDialog.dismiss();
    }
}
