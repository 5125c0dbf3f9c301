package unnamed;

import cylatec.mp3cutter.SetVolumeActivity;

public class VolumeSaveCallback implements FfmpegCallback {
    public SetVolumeActivity activity;
    public String out;

    public VolumeSaveCallback(SetVolumeActivity activity, String out) {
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
