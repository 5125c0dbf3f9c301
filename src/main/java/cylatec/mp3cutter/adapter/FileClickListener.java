/*
 * Handles a tap on a file row by storing its track path in shared AppUtils state, then choosing
 * the next screen from CategoryActivity's selected category.
 */
package cylatec.mp3cutter.adapter;

import android.view.View;

import cylatec.mp3cutter.CategoryActivity;
import cylatec.mp3cutter.Video2AudioActivity;
import cylatec.mp3cutter.VideoEditActivity;

import unnamed.AppUtils;
import unnamed.FileAdapter;
import unnamed.Track;

public class FileClickListener implements View.OnClickListener {
    public final Track track;

    public FileClickListener(FileAdapter fileAdapter, Track track) {
        this.track = track;
    }

    @Override
    public void onClick(View view) {
        // Set before the category check, so the path changes even when neither "ve" nor "v2a"
        // matches and no launch call is made.
        AppUtils.videoPath = this.track.path;
        if (CategoryActivity.selectedCategory.equals("ve")) {
            AppUtils.launch(FileAdapter.fileRequestCode, VideoEditActivity.class);
        } else if (CategoryActivity.selectedCategory.equals("v2a")) {
            AppUtils.launch(FileAdapter.fileRequestCode, Video2AudioActivity.class);
        }
    }
}
