package unnamed;

import java.util.ArrayList;

import cylatec.mp3cutter.adapter.VideoClickListener;

/** My Work's saved videos: rows as SongAdapter's, a tap opens the video player. */
public class VideoAdapter extends SongAdapter {
    public static int videoRequestCode = 202;
    public ArrayList<String> videos;

    public VideoAdapter(ArrayList<String> videos) {
        super(videos);
        this.videos = videos;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.itemView.setOnClickListener(new VideoClickListener(this, position));
    }
}
