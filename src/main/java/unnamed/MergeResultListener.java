package unnamed;

import cylatec.mp3cutter.MergeMusicActivity;
import cylatec.mp3cutter.MusicListActivity2;

public class MergeResultListener implements FfmpegCallback {
    public MergeMusicActivity activity;
    public String out;

    public MergeResultListener(MergeMusicActivity activity, String out) {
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
        if (MusicListActivity2.currentActivity != null)
            MusicListActivity2.currentActivity.finish();
    }

    @Override
    public void onFailure() {
        activity.progressDialog.dismiss();
    }
}
