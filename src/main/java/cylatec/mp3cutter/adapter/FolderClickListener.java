/*
 * Handles a tap on a folder row: the folder is published through SVActivity's static field, then
 * SVActivity is requested via AppUtils.launch.
 */
package cylatec.mp3cutter.adapter;

import android.view.View;

import cylatec.mp3cutter.SVActivity;

import unnamed.AppUtils;
import unnamed.VideoFolderAdapter;
import unnamed.FolderInfo;

public class FolderClickListener implements View.OnClickListener {
    public final FolderInfo folder;

    public FolderClickListener(VideoFolderAdapter adapter, FolderInfo folder) {
        this.folder = folder;
    }

    @Override
    public void onClick(View view) {
        // Set first, so the field already holds this folder when the launch call runs.
        SVActivity.selectedFolder = this.folder;
        AppUtils.launch(VideoFolderAdapter.folderRequestCode, SVActivity.class);
    }
}
