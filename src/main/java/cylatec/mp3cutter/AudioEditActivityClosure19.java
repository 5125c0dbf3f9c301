package cylatec.mp3cutter;

import android.view.View;

public class AudioEditActivityClosure19 implements View.OnClickListener {

    public final AudioEditActivity activity;

    public AudioEditActivityClosure19(AudioEditActivity audioPlayer) {
        this.activity = audioPlayer;
    }

    @Override
    public void onClick(View v) {
        this.activity.stopPlayback();
        this.activity.showFadeDialog(this.activity.fadeInButton, 1);
    }
}
