package cylatec.mp3cutter;

import android.view.View;

public class AudioEditActivityClosure20 implements View.OnClickListener {

    public final AudioEditActivity activity;

    public AudioEditActivityClosure20(AudioEditActivity audioPlayer) {
        this.activity = audioPlayer;
    }

    @Override
    public void onClick(View v) {
        this.activity.stopPlayback();
        this.activity.showFadeDialog(this.activity.fadeOutButton, 2);
    }
}
