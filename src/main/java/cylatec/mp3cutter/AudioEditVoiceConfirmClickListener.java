/*
 * Changes the pitch of the current audio with ffmpeg and hands the fixed-name result to
 * VoiceChangeCallback. A tone of 0 reloads the current audio and closes the panel instead.
 * Otherwise the tone's sign picks the filter order and its size sets the pitch factor, with 1 and
 * -1 treated as 3.
 */
package cylatec.mp3cutter;

import android.view.View;

import java.io.File;

import unnamed.AdUtils;
import unnamed.FfmpegTask;
import unnamed.VoiceChangeCallback;

public class AudioEditVoiceConfirmClickListener implements View.OnClickListener {

    public final AudioEditActivity activity;

    public AudioEditVoiceConfirmClickListener(AudioEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.stopPlayback();
        this.activity.progressDialog.setMessage("Processing...");
        String audio = this.activity.audioPath;
        File file = new File(AdUtils.getStoragePath(this.activity.host, new StringBuilder(), "/.temp"));
        String filterFile = AdUtils.joinPath(file, AdUtils.newPathBuilder(file), "/ChangeAudio.mp3");
        File filterFile2 = new File(filterFile);
        if (filterFile2.exists()) {
            filterFile2.delete();
        }
        if (this.activity.toneProgress == 0) {
            this.activity.stopPlayback();
            this.activity.loadAudio(this.activity.audioPath);
            // performClick runs the voice cancel listener, which returns to the main panel.
            this.activity.voiceCancelButton.performClick();
        } else {
            int tone = this.activity.toneProgress;
            String filter;
            // Negative tones lower the pitch: asetrate plays the samples at tone/4 of 44100 Hz and
            // atempo 4/tone restores the length, e.g. -2 gives "asetrate=44100*2/4,atempo=4/2",
            // half the pitch at the same length.
            if (tone < 0) {
                tone = Math.abs(tone);
                if (tone == 1) {
                    tone = 3;
                }
                filter = "asetrate=44100*" + tone + "/4,atempo=4/" + tone;
            } else {
                if (tone == 1) {
                    tone = 3;
                }
                filter = "atempo=" + tone + "/4,asetrate=44100*4/" + tone;
            }
            if (this.activity.audioPath != null) {
                // aresample=44100 first puts the input at the rate the asetrate factors are based
                // on.
                new FfmpegTask(this.activity.host, new String[]{"ffmpeg", "-i", audio, "-af", "aresample=44100," + filter, "-preset", "ultrafast", filterFile}, new VoiceChangeCallback(this.activity, filterFile)).execute();
            }
        }
    }
}
