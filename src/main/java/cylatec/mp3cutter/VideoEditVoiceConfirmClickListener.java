/*
 * Changes the pitch of the video's audio track with ffmpeg, writing a fixed-name AAC file in the
 * temp folder that AudioChangeCallback receives. A tone index of 0 skips ffmpeg. Otherwise the
 * sign of the index picks which filter runs first and its size the factor, with 1 and -1 treated
 * as 3.
 */
package cylatec.mp3cutter;

import android.view.View;

import java.io.File;

import unnamed.AdUtils;
import unnamed.AudioChangeCallback;
import unnamed.FfmpegTask;

public class VideoEditVoiceConfirmClickListener implements View.OnClickListener {
   public final VideoEditActivity activity;

   public VideoEditVoiceConfirmClickListener(VideoEditActivity activity) {
      this.activity = activity;
   }

   public void onClick(View view) {
      this.activity.pausePlayers();
      this.activity.progressDialog.setMessage("Processing...");
      VideoEditActivity editActivity = this.activity;
      String inputPath = editActivity.originalAudioPath;
      File tempDir = new File(AdUtils.getStoragePath(editActivity.hostActivity, new StringBuilder(), "/.temp"));
      String outputPath = AdUtils.joinPath(tempDir, AdUtils.newPathBuilder(tempDir), "/ChangeAudio.aac");
      File outputFile = new File(outputPath);
      // A result from an earlier run is deleted first because the name never changes.
      if (outputFile.exists()) {
         outputFile.delete();
      }

      int tone = editActivity.toneIndex;
      if (tone == 0) {
         // No tone change: restore the original audio and close the panel
         editActivity.pausePlayers();
         editActivity.loadAudioPlayer(editActivity.originalAudioPath);
         editActivity.voiceChangeCancelButton.performClick();
      } else {
         String filter;
         // Negative indexes lower the pitch: asetrate replays at tone/4 of 44100 Hz and atempo
         // 4/tone restores the length, e.g. -2 gives "asetrate=44100*2/4,atempo=4/2", half the
         // pitch.
         if (tone < 0) {
            if ((tone = Math.abs(tone)) == 1) {
               tone = 3;
            }
            filter = "asetrate=44100*" + tone + "/4,atempo=4/" + tone;
         } else {
            if (tone == 1) {
               tone = 3;
            }
            filter = "atempo=" + tone + "/4,asetrate=44100*4/" + tone;
         }

         if (editActivity.originalAudioPath != null) {
            // aresample=44100 first sets the input to the rate the asetrate factors are based on.
            String[] command = new String[]{"ffmpeg", "-i", inputPath, "-af", "aresample=44100," + filter, "-preset", "ultrafast", outputPath};
            AudioChangeCallback callback = new AudioChangeCallback(editActivity, outputPath);
            (new FfmpegTask(editActivity.hostActivity, command, callback)).execute();
         }
      }

   }
}
