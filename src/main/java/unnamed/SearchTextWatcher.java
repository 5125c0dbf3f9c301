/*
 * Filters a music list by name as the user types. A copy of the full list is taken once. After
 * every change the screen's live list is cleared, refilled with the matching songs from that copy,
 * and the screen's adapter is told to redraw.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.ArrayList;

import cylatec.mp3cutter.MusicListActivity;
import cylatec.mp3cutter.MusicListActivity2;

// Filters the activity's own list in place, so a tapped position still indexes it
public class SearchTextWatcher implements TextWatcher {
    public MusicListActivity musicList;
    public MusicListActivity2 musicList2;
    public ArrayList<Song> allSongs;

    public SearchTextWatcher(MusicListActivity.TrackLoader loader) {
        musicList = (MusicListActivity) MusicListActivity.currentActivity;
        // Every later filter works from this copy, so it must be taken after the list has fully
        // loaded.
        allSongs = new ArrayList<>(musicList.tracks);
    }

    public SearchTextWatcher(MusicListActivity2.LoadMusicTask task) {
        musicList2 = (MusicListActivity2) MusicListActivity2.currentActivity;
        allSongs = new ArrayList<>(musicList2.items);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Both the query and the names are lowercased, so "Rock" matches "rock"; an empty query
        // matches every song and brings back the full list.
        String query = s.toString().toLowerCase();
        ArrayList<Song> list = musicList != null ? musicList.tracks : musicList2.items;
        // Only the live list is cleared; the copy stays whole, so it can refill the live list.
        list.clear();
        for (Song song : allSongs) {
            if (song.name.toLowerCase().contains(query))
                list.add(song);
        }
        if (musicList != null)
            musicList.trackAdapter.notifyDataSetChanged();
        else
            musicList2.adapter.notifyDataSetChanged();
    }
}
