/*
 * Shows a list of songs in a list view, one music_list_item row per song with its name. It reads
 * the list it was given, so filtering that list and then calling notifyDataSetChanged updates the
 * rows.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import cylatec.mp3cutter.R;

public class TrackAdapter extends BaseAdapter {
    public Context context;
    public ArrayList<Song> tracks;

    public TrackAdapter(Context context, ArrayList<Song> tracks) {
        this.context = context;
        this.tracks = tracks;
    }

    @Override
    public int getCount() {
        return tracks.size();
    }

    @Override
    public Object getItem(int position) {
        return tracks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled row is reused, and its name is set again on every call.
        if (view == null)
            view = LayoutInflater.from(context).inflate(R.layout.music_list_item, parent, false);
        ((TextView) view.findViewById(R.id.name)).setText(tracks.get(position).name);
        return view;
    }
}
