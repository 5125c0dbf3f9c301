package cylatec.mp3cutter;

import android.view.View;

public class AudioEditActivityClosure11 implements View.OnClickListener {

    public final AudioEditActivity activity;

    public AudioEditActivityClosure11(AudioEditActivity audioPlayer) {
        this.activity = audioPlayer;
    }

    @Override
    public void onClick(View v) {
        this.activity.stopPlayback();
        this.activity.mainLayout.setVisibility(View.GONE);
        this.activity.mixLayout.setVisibility(View.VISIBLE);
    }
}
