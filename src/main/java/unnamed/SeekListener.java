/*
 * Seeks the music player screen's player to the bar's position, in milliseconds, when the user
 * drags the bar.
 */
package unnamed;

import android.widget.SeekBar;

import cylatec.mp3cutter.MusicPlayerActivity;

public class SeekListener implements SeekBar.OnSeekBarChangeListener {
    public MusicPlayerActivity activity;

    public SeekListener(MusicPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress set from code is skipped, so only touches cause a seek.
        if (fromUser)
            activity.mMediaPlayer.seekTo(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
