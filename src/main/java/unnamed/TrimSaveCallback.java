package unnamed;

import cylatec.mp3cutter.TrimAudioActivity;

public class TrimSaveCallback implements FfmpegCallback {
    public TrimAudioActivity activity;
    public String out;

    public TrimSaveCallback(TrimAudioActivity activity, String out) {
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
