/*
 * Opens the track list screen for a result when the add-music button is tapped, using the editor's
 * pickRequestCode so the returned pick can be recognised; the intent is built from the editor's
 * host context.
 */
package cylatec.mp3cutter;

import android.content.Intent;
import android.view.View;

public class AudioEditAddMusicClickListener implements View.OnClickListener {

    public final AudioEditActivity activity;

    public AudioEditAddMusicClickListener(AudioEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.activity.host, MusicListActivity.class);
        this.activity.startActivityForResult(intent, this.activity.pickRequestCode);
    }
}
