package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;

import cylatec.mp3cutter.R;
import cylatec.mp3cutter.adapter.VideoClickListener;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.Holder> {
    public static int videoRequestCode = 202;
    public ArrayList<String> videos;

    public VideoAdapter(ArrayList<String> videos) {
        this.videos = videos;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mywork_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.name.setText(new File(videos.get(position)).getName());
        holder.itemView.setOnClickListener(new VideoClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public TextView name;

        public Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
        }
    }
}
