/*
 * After a speed change in the audio editor, the output becomes audioPath and the player reloads
 * it. isSpeedApplied is set so a second speed change is refused, and the speed panel closes.
 */
package unnamed;

import cylatec.mp3cutter.AudioEditActivity;

public class SpeedCallback extends ProgressCallback {
    public AudioEditActivity activity;

    public SpeedCallback(AudioEditActivity activity, String out) {
        super(activity.progressDialog, out);
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.audioPath = out;
        activity.loadAudio(out);
        activity.isSpeedApplied = true;
        progressDialog.dismiss();
        activity.speedCancelButton.performClick();
    }
}
