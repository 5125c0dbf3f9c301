/*
 * Switches the editor from its main panel to the mix panel, stopping playback first so audio is
 * not left playing behind the mix panel.
 */
package cylatec.mp3cutter;

import android.view.View;

public class AudioEditMixClickListener implements View.OnClickListener {

    public final AudioEditActivity activity;

    public AudioEditMixClickListener(AudioEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.stopPlayback();
        this.activity.mainLayout.setVisibility(View.GONE);
        this.activity.mixLayout.setVisibility(View.VISIBLE);
    }
}
