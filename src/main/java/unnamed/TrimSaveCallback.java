/*
 * Hands the trim screen's own progress dialog and output path to the shared save callback.
 */
package unnamed;

import cylatec.mp3cutter.TrimAudioActivity;

public class TrimSaveCallback extends SaveCallback {

    public TrimSaveCallback(TrimAudioActivity activity, String out) {
        super(activity, activity.progressDialog, out);
    }
}
