/*
 * When a trim finishes, its output becomes the edit screen's audio and is loaded, the dialog
 * closes, and the trim panel closes.
 */
package unnamed;

import cylatec.mp3cutter.AudioEditActivity;

public class TrimCallback extends ProgressCallback {
    public AudioEditActivity activity;

    public TrimCallback(AudioEditActivity activity, String out) {
        super(activity.progressDialog, out);
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.audioPath = out;
        activity.loadAudio(out);
        progressDialog.dismiss();
        // performClick runs the cancel button's own handler, so the panel closes just as it does
        // after a tap.
        activity.trimCancelButton.performClick();
    }
}
