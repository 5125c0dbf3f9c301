package unnamed;

import cylatec.mp3cutter.AudioEditActivity;

public class TrimCallback implements FfmpegCallback {
    public AudioEditActivity activity;
    public String out;

    public TrimCallback(AudioEditActivity activity, String out) {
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
        activity.progressDialog.dismiss();
        activity.trimCancelButton.performClick();
    }

    @Override
    public void onFailure() {
        activity.progressDialog.dismiss();
    }
}
