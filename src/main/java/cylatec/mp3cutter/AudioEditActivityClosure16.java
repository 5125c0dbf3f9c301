package cylatec.mp3cutter;

import android.content.Intent;
import android.view.View;

public class AudioEditActivityClosure16 implements View.OnClickListener {

    public final AudioEditActivity activity;

    public AudioEditActivityClosure16(AudioEditActivity audioPlayer) {
        this.activity = audioPlayer;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.activity.host, MusicListActivity.class);
        this.activity.startActivityForResult(intent, this.activity.pickRequestCode);
    }
}
