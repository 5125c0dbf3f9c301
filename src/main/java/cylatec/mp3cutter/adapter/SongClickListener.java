/*
 * Handles a tap on a song row: that row's entry from the adapter's song list goes into
 * AppUtils.filePath, then MusicPlayerActivity is requested.
 */
package cylatec.mp3cutter.adapter;

import android.view.View;

import cylatec.mp3cutter.MusicPlayerActivity;

import unnamed.AppUtils;
import unnamed.SongAdapter;

public class SongClickListener implements View.OnClickListener {
    public final SongAdapter adapter;
    public final int position;

    public SongClickListener(SongAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Reads the list at tap time, using the index fixed when this listener was built.
        AppUtils.filePath = adapter.songs.get(position);
        AppUtils.launch(SongAdapter.songRequestCode, MusicPlayerActivity.class);
    }
}
