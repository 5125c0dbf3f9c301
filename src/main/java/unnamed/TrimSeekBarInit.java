package unnamed;

import cylatec.mp3cutter.TrimAudioActivity;

/** Sets the trim bar to the whole audio once it is laid out. */
public class TrimSeekBarInit implements Runnable {
    public TrimAudioActivity activity;

    public TrimSeekBarInit(TrimAudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        int duration = activity.mediaPlayer.getDuration();
        activity.rightTimeView.setText(AppUtils.formatTime(duration));
        activity.leftTimeView.setText(AppUtils.formatTime(0L));
        activity.trimSeekBar.setMaxValue(duration);
        activity.trimSeekBar.setLeftProgress(0);
        activity.trimSeekBar.setRightProgress(duration);
    }
}
