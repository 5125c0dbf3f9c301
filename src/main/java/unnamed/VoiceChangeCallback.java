/*
 * After the audio editor's voice change, the output becomes audioPath and the player reloads it.
 * isVoiceChanged is set so a second change is refused, and the voice panel closes through its
 * cancel button.
 */
package unnamed;

import cylatec.mp3cutter.AudioEditActivity;

public class VoiceChangeCallback extends ProgressCallback {
    public AudioEditActivity activity;

    public VoiceChangeCallback(AudioEditActivity activity, String out) {
        super(activity.progressDialog, out);
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.audioPath = out;
        activity.loadAudio(out);
        activity.isVoiceChanged = true;
        progressDialog.dismiss();
        activity.voiceCancelButton.performClick();
    }
}
