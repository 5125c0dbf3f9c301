/*
 * Saves the faded result through SaveCallback, using the editor's progress dialog.
 */
package unnamed;

import cylatec.mp3cutter.AudioEditActivity;

public class FadeAudioCallback extends SaveCallback {

    public FadeAudioCallback(AudioEditActivity activity, String out) {
        super(activity, activity.progressDialog, out);
    }
}
