/*
 * Opens the trim panel and sets the range seek bar to cover the whole track, from 0 to the
 * player's duration, with both time labels matching. The duration is read once, before the panel
 * setup runs.
 */
package cylatec.mp3cutter;

import android.view.View;

import unnamed.AppUtils;

public class AudioEditTrimClickListener implements View.OnClickListener {

    public final AudioEditActivity activity;

    public AudioEditTrimClickListener(AudioEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.stopPlayback();
        this.activity.mainLayout.setVisibility(View.GONE);
        // getDuration gives milliseconds, so the trim bar's values are in milliseconds too.
        final int duration = this.activity.player.getDuration();
        this.activity.trimLayout.setVisibility(View.VISIBLE);
        // Posting to the seek bar defers the setup until after the current work on the UI thread,
        // once the panel has been made visible.
        this.activity.trimSeekBar.post(new Runnable() {
            @Override
            public void run() {
                AudioEditTrimClickListener.this.activity.rightTimeView.setText(AppUtils.formatTime(duration));
                AudioEditTrimClickListener.this.activity.leftTimeView.setText(AppUtils.formatTime(0L));
                // The maximum is set before the right thumb, so setRightProgress(duration) falls
                // inside the new range.
                AudioEditTrimClickListener.this.activity.trimSeekBar.setMaxValue(duration);
                AudioEditTrimClickListener.this.activity.trimSeekBar.setLeftProgress(0);
                AudioEditTrimClickListener.this.activity.trimSeekBar.setRightProgress(duration);
            }
        });
    }
}
