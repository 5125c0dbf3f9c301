/*
 * Hands a finished conversion to whichever screen started it. Each constructor sets one of the two
 * fields, and onSuccess passes the output path to that screen. onSuccess leaves the progress
 * dialog as it is.
 */
package unnamed;

import cylatec.mp3cutter.MusicListActivity;
import cylatec.mp3cutter.Video2AudioActivity;

// Convert (mp3/wav/aac) and channel change: the converted file is the result
public class ConvertCallback extends ProgressCallback {
    public MusicListActivity musicList;
    public Video2AudioActivity video2Audio;

    public ConvertCallback(MusicListActivity activity, String out) {
        super(activity.progressDialog, out);
        this.musicList = activity;
    }

    public ConvertCallback(Video2AudioActivity activity, String out) {
        super(activity.progressDialog, out);
        this.video2Audio = activity;
    }

    @Override
    public void onSuccess() {
        // musicList is null exactly when the Video2AudioActivity constructor was used.
        if (musicList != null)
            musicList.useSelectedFile(out);
        else
            video2Audio.onConversionFinished(out);
    }
}
