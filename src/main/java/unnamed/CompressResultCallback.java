/*
 * Completes a compression by handing the compress screen's progress dialog and output path to the
 * common save step.
 */
package unnamed;

import cylatec.mp3cutter.CompressAudioActivity;

public class CompressResultCallback extends SaveCallback {

    public CompressResultCallback(CompressAudioActivity activity, String out) {
        super(activity, activity.progressDialog, out);
    }
}
