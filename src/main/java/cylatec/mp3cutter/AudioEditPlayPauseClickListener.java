/*
 * Toggles the edited audio between playing and paused, keeping the optional background music
 * player in step and swapping the button icon. Which branch runs depends only on
 * player.isPlaying().
 */
package cylatec.mp3cutter;

import android.view.View;

public class AudioEditPlayPauseClickListener implements View.OnClickListener {

    public final AudioEditActivity activity;

    public AudioEditPlayPauseClickListener(AudioEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.player.isPlaying()) {
            this.activity.player.pause();
            // musicPlayer is null when no added music is loaded; the add-music cancel sets it back
            // to null.
            if (this.activity.musicPlayer != null) {
                this.activity.musicPlayer.pause();
            }
            this.activity.playPauseButton.setImageResource(R.drawable.play_button);
            return;
        }
        // Every queued message and callback on the handler is dropped before updateProgress, so
        // progress updates posted earlier do not run alongside new ones.
        this.activity.handler.removeCallbacksAndMessages(null);
        this.activity.updateProgress();
        this.activity.player.start();
        if (this.activity.musicPlayer != null) {
            this.activity.musicPlayer.start();
        }
        this.activity.playPauseButton.setImageResource(R.drawable.pause_button);
    }
}
