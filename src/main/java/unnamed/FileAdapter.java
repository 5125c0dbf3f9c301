/*
 * Shows video tracks in a RecyclerView. Each row is inflated from video_file_item and filled with
 * the track's name, its duration string and a thumbnail that Glide loads from the track's path.
 * Each row also gets a FileClickListener for its track. The adapter reads the list it was given,
 * so changes to that list appear only after a notify call.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import cylatec.mp3cutter.R;
import cylatec.mp3cutter.adapter.FileClickListener;

public class FileAdapter extends RecyclerView.Adapter<FileAdapter.Holder> {
    public static int fileRequestCode = 117;
    public Activity activity;
    public ArrayList<Track> tracks;

    public FileAdapter(Activity activity, ArrayList<Track> tracks) {
        this.activity = activity;
        this.tracks = tracks;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false attaches the row only through layout params, because RecyclerView adds
        // rows itself.
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.video_file_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Track track = tracks.get(position);
        holder.name.setText(track.name);
        holder.duration.setText(track.duration);
        // Glide loads a frame of the file at the path into the view and drops any earlier load
        // into a recycled view.
        Glide.with(activity).load(track.path).into(holder.thumb);
        // A new listener on each bind keeps a recycled row tied to the track it now shows.
        holder.itemView.setOnClickListener(new FileClickListener(this, track));
    }

    @Override
    public int getItemCount() {
        return tracks.size();
    }

    /**
     * Finds the three views once per inflated row, so binding does not repeat findViewById.
     */
    public static class Holder extends RecyclerView.ViewHolder {
        public ImageView thumb;
        public TextView name;
        public TextView duration;

        public Holder(View view) {
            super(view);
            thumb = view.findViewById(R.id.thumb);
            name = view.findViewById(R.id.name);
            duration = view.findViewById(R.id.duration);
        }
    }
}
