/*
 * In the video editor, cuts the selected music track to the video's playback length with ffmpeg
 * and hands the result to MusicCutCallback. Players pause first and a missing selection ends with
 * a toast. The output shares the "/cutmp3.mp3" name in the temp folder with the audio editor's mix
 * step.
 */
package cylatec.mp3cutter;

import android.view.View;

import java.io.File;

import unnamed.AdUtils;
import unnamed.AppUtils;
import unnamed.FfmpegTask;
import unnamed.MusicCutCallback;

public class VideoEditAddMusicConfirmClickListener implements View.OnClickListener {

    public final VideoEditActivity activity;

    public VideoEditAddMusicConfirmClickListener(VideoEditActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.pausePlayers();
        if (AppUtils.selectedMusicPath == null) {
            AppUtils.showToast(this.activity.hostActivity, "Select Music First");
        } else {
            this.activity.progressDialog.setMessage("Mixing...");
            VideoEditActivity editActivity = this.activity;
            // Cleared before the async job starts; the callback gets the output path once ffmpeg
            // ends.
            editActivity.hasMixedAudio = false;
            String musicPath = AppUtils.selectedMusicPath;
            // The temp folder is the output folder plus "/.temp"; newPathBuilder creates it before
            // the name is joined to its absolute path.
            File tempDir = new File(AdUtils.getStoragePath(editActivity.hostActivity, new StringBuilder(), "/.temp"));
            String outputPath = AdUtils.joinPath(tempDir, AdUtils.newPathBuilder(tempDir), "/cutmp3.mp3");
            File outputFile = new File(outputPath);
            // The fixed name means an earlier cut is deleted before ffmpeg writes a new one.
            if (outputFile.exists()) {
                outputFile.delete();
            }

            // The music is cut from 0 for playerSeek.getMax() of time, e.g. a max of 60000 gives
            // "-t" formatTime(60000), so it spans the seek bar's whole range.
            String[] command = new String[]{"ffmpeg", "-i", musicPath, "-ss",
                    AppUtils.formatTime(0L),
                    "-t", AppUtils.formatTime(editActivity.playerSeek.getMax()),
                    "-async", "1", "-preset", "ultrafast", outputPath};
            MusicCutCallback callback = new MusicCutCallback(editActivity, outputPath);
            (new FfmpegTask(editActivity.hostActivity, command, callback)).execute(new Void[0]);
        }
    }
}
