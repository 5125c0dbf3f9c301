package unnamed;

import cylatec.mp3cutter.CompressAudioActivity;

public class CompressResultCallback implements FfmpegCallback {
    public CompressAudioActivity activity;
    public String out;

    public CompressResultCallback(CompressAudioActivity activity, String out) {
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
