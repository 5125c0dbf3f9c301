package unnamed;

import cylatec.mp3cutter.AudioEditActivity;

public class SpeedCallback implements FfmpegCallback {
    public AudioEditActivity activity;
    public String out;

    public SpeedCallback(AudioEditActivity activity, String out) {
        this.activity = activity;
        this.out = out;
    }

    @Override
    public void onStart() {
        activity.progressDialog.show();
    }

    @Override
    public void onSuccess() {
        activity.audioPath = out;
        activity.loadAudio(out);
        activity.isTrimApplied = true;
        activity.progressDialog.dismiss();
        activity.speedCancelButton.performClick();
    }

    @Override
    public void onFailure() {
        activity.progressDialog.dismiss();
    }
}
