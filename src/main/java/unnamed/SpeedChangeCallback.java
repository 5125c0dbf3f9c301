package unnamed;

import cylatec.mp3cutter.VoiceChangeActivity;

/** The speed changed: as a tone change, the result becomes the screen's audio. */
public class SpeedChangeCallback extends ToneChangeCallback {

    public SpeedChangeCallback(VoiceChangeActivity activity, String out) {
        super(activity, out);
    }
}
