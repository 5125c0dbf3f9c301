package unnamed;

import cylatec.mp3cutter.AudioEditActivity;

/** The source and the music mixed: the mix (volumes in it) becomes the audio, the mix panel closes. */
public class MixAudioCallback implements FfmpegCallback {
    public AudioEditActivity activity;
    public String out;

    public MixAudioCallback(AudioEditActivity activity, String out) {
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
        activity.isMusicAdded = false;
        activity.progressDialog.dismiss();
        activity.addMusicCancelButton.performClick();
    }

    @Override
    public void onFailure() {
        activity.progressDialog.dismiss();
    }
}
