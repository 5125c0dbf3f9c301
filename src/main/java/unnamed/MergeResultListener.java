/*
 * After a merge is saved, finishes the music list screen if one is still recorded.
 */
package unnamed;

import cylatec.mp3cutter.MergeMusicActivity;
import cylatec.mp3cutter.MusicListActivity2;

public class MergeResultListener extends SaveCallback {

    public MergeResultListener(MergeMusicActivity activity, String out) {
        super(activity, activity.progressDialog, out);
    }

    @Override
    public void onSuccess() {
        // The save step runs first, and only then is the list screen closed.
        super.onSuccess();
        if (MusicListActivity2.currentActivity != null)
            MusicListActivity2.currentActivity.finish();
    }
}
