package unnamed;

import cylatec.mp3cutter.AudioEditActivity;

public class VoiceChangeCallback implements FfmpegCallback {
    public AudioEditActivity activity;
    public String out;

    public VoiceChangeCallback(AudioEditActivity activity, String out) {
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
        activity.isSpeedChanged = true;
        activity.progressDialog.dismiss();
        activity.voiceCancelButton.performClick();
    }

    @Override
    public void onFailure() {
        activity.progressDialog.dismiss();
    }
}
