/*
 * Passes the volume screen's progress dialog and output path to the shared save callback.
 */
package unnamed;

import cylatec.mp3cutter.SetVolumeActivity;

public class VolumeSaveCallback extends SaveCallback {

    public VolumeSaveCallback(SetVolumeActivity activity, String out) {
        super(activity, activity.progressDialog, out);
    }
}
