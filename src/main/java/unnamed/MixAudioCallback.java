package unnamed;

import cylatec.mp3cutter.AudioEditActivity;

/** The source and the music mixed: the mix (volumes in it) becomes the audio, the mix panel closes. */
public class MixAudioCallback extends ProgressCallback {
    public AudioEditActivity activity;

    public MixAudioCallback(AudioEditActivity activity, String out) {
        super(activity.progressDialog, out);
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.audioPath = out;
        activity.loadAudio(out);
        activity.isMusicAdded = false;
        progressDialog.dismiss();
        activity.addMusicCancelButton.performClick();
    }
}
