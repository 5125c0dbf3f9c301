/*
 * Trims the current audio to the span between the trim bar's two thumbs with ffmpeg and passes the
 * new file to TrimCallback. An untouched range, left at 0 and right at the maximum, is refused
 * with a toast.
 */
package cylatec.mp3cutter;

import android.view.View;

import java.io.File;

import unnamed.AdUtils;
import unnamed.AppUtils;
import unnamed.FfmpegTask;
import unnamed.TrimCallback;

public class AudioEditTrimConfirmClickListener implements View.OnClickListener {

    public final AudioEditActivity activity;

    public AudioEditTrimConfirmClickListener(AudioEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.stopPlayback();
        this.activity.progressDialog.setMessage("Trimming...");
        // Each flag is true when its thumb still sits at its end of the bar; both true means the
        // whole track would be kept.
        boolean isCutLeftOnly = this.activity.trimSeekBar.getLeftProgress() == 0;
        boolean isCutRightOnly = this.activity.trimSeekBar.getRightProgress() == this.activity.trimSeekBar.getMax();
        if (isCutLeftOnly && isCutRightOnly) {
            AppUtils.showToast(this.activity.host, "Nothing to Trim");
            return;
        }
        String audio = this.activity.audioPath;
        File file = new File(AdUtils.getStoragePath(this.activity.host, new StringBuilder(), "/.temp"));
        // The current time in ms is part of the name, so each trim writes a new file rather than
        // replacing the last one.
        String filterFile = AdUtils.joinPath(file, AdUtils.newPathBuilder(file), "/trim" + System.currentTimeMillis() + ".mp3");
        File filterFile2 = new File(filterFile);
        if (filterFile2.exists()) {
            filterFile2.delete();
        }
        // The start comes from the left time label and the length is right minus left; e.g. thumbs
        // at 10000 and 40000 give "-t" formatTime(30000).
        new FfmpegTask(this.activity.host, new String[]{"ffmpeg", "-i", audio, "-ss", this.activity.leftTimeView.getText().toString(), "-t", AppUtils.formatTime(this.activity.trimSeekBar.getRightProgress() - this.activity.trimSeekBar.getLeftProgress()), "-async", "1", "-preset", "ultrafast", filterFile}, new TrimCallback(this.activity, filterFile)).execute();
    }
}
