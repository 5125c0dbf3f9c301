/*
 * Stops playback and opens the fade dialog for the fade-in button, passing mode 1 to
 * showFadeDialog; the fade-out listener passes 2 instead.
 */
package cylatec.mp3cutter;

import android.view.View;

public class AudioEditFadeInClickListener implements View.OnClickListener {

    public final AudioEditActivity activity;

    public AudioEditFadeInClickListener(AudioEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.stopPlayback();
        this.activity.showFadeDialog(this.activity.fadeInButton, 1);
    }
}
