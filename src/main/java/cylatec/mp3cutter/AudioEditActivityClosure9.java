package cylatec.mp3cutter;

import android.view.View;

public class AudioEditActivityClosure9 implements View.OnClickListener {

    public final AudioEditActivity activity;

    public AudioEditActivityClosure9(AudioEditActivity audioPlayer) {
        this.activity = audioPlayer;
    }

    @Override
    public void onClick(View v) {
        this.activity.stopPlayback();
        this.activity.mainLayout.setVisibility(View.VISIBLE);
        this.activity.hideEditLayouts();
    }
}
