/*
 * Applies the speed shown in the label with ffmpeg's atempo filter, writing to a fixed temp file
 * that SpeedCallback receives. A label of "1.0x" needs no work, so the cancel button is clicked
 * instead.
 */
package cylatec.mp3cutter;

import android.view.View;

import java.io.File;

import unnamed.AdUtils;
import unnamed.FfmpegTask;
import unnamed.SpeedCallback;

public class AudioEditSpeedConfirmClickListener implements View.OnClickListener {

    public final AudioEditActivity activity;

    public AudioEditSpeedConfirmClickListener(AudioEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String speed = this.activity.speedValueView.getText().toString();
        this.activity.progressDialog.setMessage("Speeding...");
        if (speed.equals("1.0x")) {
            // performClick runs the speed cancel listener, which stops playback and returns to the
            // main panel.
            this.activity.speedCancelButton.performClick();
            return;
        }
        String audio = this.activity.audioPath;
        File file = new File(AdUtils.getStoragePath(this.activity.host, new StringBuilder(), "/.temp"));
        String filterFile = AdUtils.joinPath(file, AdUtils.newPathBuilder(file), "/speed.mp3");
        File filterFile2 = new File(filterFile);
        // The output name is fixed, so an earlier result is removed first.
        if (filterFile2.exists()) {
            filterFile2.delete();
        }
        // The label text without its "x" becomes the tempo factor, e.g. "1.5x" gives "atempo=1.5";
        // "-vn" drops any video stream.
        new FfmpegTask(this.activity.host, new String[]{"ffmpeg", "-i", audio, "-filter:a", "atempo=" + this.activity.speedValueView.getText().toString().replace("x", ""), "-vn", "-preset", "ultrafast", filterFile}, new SpeedCallback(this.activity, filterFile)).execute();
    }
}
