package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import cylatec.mp3cutter.R;

public class SongListAdapter extends BaseAdapter {
    public Context context;
    public ArrayList<Song> items;
    public ArrayList<Song> selected;

    public SongListAdapter(Context context, ArrayList<Song> items, ArrayList<Song> selected) {
        this.context = context;
        this.items = items;
        this.selected = selected;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null)
            view = LayoutInflater.from(context).inflate(R.layout.music_list_item, parent, false);
        Song song = items.get(position);
        ((TextView) view.findViewById(R.id.name)).setText(song.name);
        // selected songs are matched by name, as MusicListActivity2 does
        boolean isSelected = false;
        for (Song s : selected) {
            if (s.name.equals(song.name))
                isSelected = true;
        }
        ((ImageView) view.findViewById(R.id.check)).setImageResource(isSelected ? R.drawable.pradio_on : R.drawable.pradio_off);
        return view;
    }
}
