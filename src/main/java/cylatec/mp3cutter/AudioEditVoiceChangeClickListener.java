/*
 * Opens the voice-change panel unless isVoiceChanged is already set, in which case a toast asks
 * for a reset first; playback is stopped either way.
 */
package cylatec.mp3cutter;

import android.view.View;

import unnamed.AppUtils;

public class AudioEditVoiceChangeClickListener implements View.OnClickListener {

    public final AudioEditActivity activity;

    public AudioEditVoiceChangeClickListener(AudioEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.stopPlayback();
        if (this.activity.isVoiceChanged) {
            AppUtils.showToast(this.activity.host, "Audio Change Only Apply Once Reset And Try Again");
            return;
        }
        this.activity.mainLayout.setVisibility(View.GONE);
        this.activity.voiceChangeLayout.setVisibility(View.VISIBLE);
    }
}
