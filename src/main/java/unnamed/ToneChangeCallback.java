/*
 * When a tone change finishes, its output becomes the voice screen's source and is loaded for
 * playback, then the progress dialog closes.
 */
package unnamed;

import cylatec.mp3cutter.VoiceChangeActivity;

public class ToneChangeCallback extends ProgressCallback {
    public VoiceChangeActivity activity;

    public ToneChangeCallback(VoiceChangeActivity activity, String out) {
        super(activity.progressDialog, out);
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.sourcePath = out;
        activity.loadAudio(out);
        progressDialog.dismiss();
    }
}
