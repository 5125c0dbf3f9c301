/*
 * Adds a selection mark to TrackAdapter's rows. A row shows the on image when any song in the
 * shared selected list has the same path, and the off image otherwise.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

import cylatec.mp3cutter.R;

/** The merge picker's songs, each marked when selected. */
public class SongListAdapter extends TrackAdapter {
    public ArrayList<Song> selected;

    public SongListAdapter(Context context, ArrayList<Song> items, ArrayList<Song> selected) {
        super(context, items);
        this.selected = selected;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // The parent builds or recycles the row. The mark is set on every call, so a recycled row
        // drops an old mark.
        view = super.getView(position, view, parent);
        // selected songs are matched by path, as MusicListActivity2 does
        boolean isSelected = false;
        // Compares paths, not objects, so an equal Song built elsewhere still counts as selected,
        // and duplicates in the selection change nothing.
        for (Song s : selected) {
            if (s.path.equals(tracks.get(position).path))
                isSelected = true;
        }
        ((ImageView) view.findViewById(R.id.check)).setImageResource(isSelected ? R.drawable.pradio_on : R.drawable.pradio_off);
        return view;
    }
}
