/*
 * Cuts the selected background track to the length of the audio being edited with ffmpeg, then
 * hands the result to MixCallback. Playback stops first, a missing selection ends with a toast,
 * and the output goes to a fixed file in the hidden temp folder under the output folder.
 */
package cylatec.mp3cutter;

import android.view.View;

import java.io.File;

import unnamed.AdUtils;
import unnamed.AppUtils;
import unnamed.FfmpegTask;
import unnamed.MixCallback;

public class AudioEditAddMusicConfirmClickListener implements View.OnClickListener {

    public final AudioEditActivity activity;

    public AudioEditAddMusicConfirmClickListener(AudioEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.stopPlayback();
        if (AppUtils.selectedMusicPath == null) {
            AppUtils.showToast(this.activity.host, "Select Music First");
            return;
        }
        this.activity.progressDialog.setMessage("Mixing...");
        // Cleared before the async job starts; MixCallback gets the output path and runs once
        // ffmpeg ends.
        this.activity.isMusicAdded = false;
        String music = AppUtils.selectedMusicPath;
        // getStoragePath gives the output folder plus "/.temp"; newPathBuilder creates that folder
        // before joinPath appends "/cutmp3.mp3" to its absolute path.
        File file = new File(AdUtils.getStoragePath(this.activity.host, new StringBuilder(), "/.temp"));
        String filterFile = AdUtils.joinPath(file, AdUtils.newPathBuilder(file), "/cutmp3.mp3");
        File filterFile2 = new File(filterFile);
        // The name is fixed, so a file from an earlier mix is deleted before ffmpeg writes the new
        // one.
        if (filterFile2.exists()) {
            filterFile2.delete();
        }
        // The music is read from 0 for playerSeekBar.getMax() of time, e.g. a max of 30000 gives
        // "-t" formatTime(30000), so the cut spans the seek bar's whole range.
        new FfmpegTask(this.activity.host, new String[]{"ffmpeg", "-i", music,
                "-ss", AppUtils.formatTime(0L),
                "-t", AppUtils.formatTime(this.activity.playerSeekBar.getMax()),
                "-async", "1", "-preset", "ultrafast", filterFile}, new MixCallback(this.activity, filterFile)).execute(new Void[0]);
    }
}
