package cylatec.mp3cutter;

import android.view.View;

import unnamed.AppUtils;

public class AudioEditActivityClosure21 implements View.OnClickListener {

    public final AudioEditActivity activity;

    public AudioEditActivityClosure21(AudioEditActivity audioPlayer) {
        this.activity = audioPlayer;
    }

    @Override
    public void onClick(View v) {
        this.activity.stopPlayback();
        this.activity.mainLayout.setVisibility(View.GONE);
        final int duration = this.activity.player.getDuration();
        this.activity.trimLayout.setVisibility(View.VISIBLE);
        this.activity.trimSeekBar.post(new Runnable() {
            @Override
            public void run() {
                AudioEditActivityClosure21.this.activity.rightTimeView.setText(AppUtils.formatTime(duration));
                AudioEditActivityClosure21.this.activity.leftTimeView.setText(AppUtils.formatTime(0L));
                AudioEditActivityClosure21.this.activity.trimSeekBar.setMaxValue(duration);
                AudioEditActivityClosure21.this.activity.trimSeekBar.setLeftProgress(0);
                AudioEditActivityClosure21.this.activity.trimSeekBar.setRightProgress(duration);
            }
        });
    }
}
