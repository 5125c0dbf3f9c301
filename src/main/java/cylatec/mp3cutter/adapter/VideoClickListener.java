/*
 * Handles a tap on a video row: the row's entry from the adapter's video list goes into
 * AppUtils.videoPath, then Video_Player is requested with the video request code.
 */
package cylatec.mp3cutter.adapter;

import android.view.View;

import cylatec.mp3cutter.Video_Player;

import unnamed.AppUtils;
import unnamed.VideoAdapter;

public class VideoClickListener implements View.OnClickListener {
    public final VideoAdapter adapter;
    public final int position;

    public VideoClickListener(VideoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // FileClickListener writes this same static field too.
        AppUtils.videoPath = adapter.videos.get(position);
        AppUtils.launch(VideoAdapter.videoRequestCode, Video_Player.class);
    }
}
