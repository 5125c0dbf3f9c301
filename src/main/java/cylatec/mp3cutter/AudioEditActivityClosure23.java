package cylatec.mp3cutter;

import android.view.View;

public class AudioEditActivityClosure23 implements View.OnClickListener {

    public final AudioEditActivity activity;

    public AudioEditActivityClosure23(AudioEditActivity audioPlayer) {
        this.activity = audioPlayer;
    }

    @Override
    public void onClick(View v) {
        this.activity.stopPlayback();
        this.activity.hideEditLayouts();
        this.activity.mainLayout.setVisibility(View.VISIBLE);
    }
}
