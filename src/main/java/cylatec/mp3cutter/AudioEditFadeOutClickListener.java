/*
 * Stops playback and opens the fade dialog for the fade-out button with mode 2, where the fade-in
 * listener uses 1.
 */
package cylatec.mp3cutter;

import android.view.View;

public class AudioEditFadeOutClickListener implements View.OnClickListener {

    public final AudioEditActivity activity;

    public AudioEditFadeOutClickListener(AudioEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.stopPlayback();
        this.activity.showFadeDialog(this.activity.fadeOutButton, 2);
    }
}
