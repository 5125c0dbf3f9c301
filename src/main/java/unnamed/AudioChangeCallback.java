/*
 * When the video editor's voice change succeeds, the output becomes its audio, the player reloads
 * it, isVoiceChanged is set and the voice panel closes through its cancel button.
 */
package unnamed;

import cylatec.mp3cutter.VideoEditActivity;

public class AudioChangeCallback extends ProgressCallback {
    public VideoEditActivity activity;

    public AudioChangeCallback(VideoEditActivity activity, String out) {
        super(activity.progressDialog, out);
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.originalAudioPath = out;
        activity.loadAudioPlayer(out);
        activity.isVoiceChanged = true;
        activity.voiceChangeCancelButton.performClick();
        progressDialog.dismiss();
    }
}
