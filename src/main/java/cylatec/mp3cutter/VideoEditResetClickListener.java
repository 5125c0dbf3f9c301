/*
 * Throws away the video editor's audio edits: players pause, originalAudioPath goes back to
 * previousAudioPath and is reloaded, source volume returns to full, the tone bar goes to 2, the
 * chosen music and voice flag are cleared and the fade labels reset.
 */
package cylatec.mp3cutter;

import android.view.View;

import unnamed.AppUtils;

public class VideoEditResetClickListener implements View.OnClickListener {
   public final VideoEditActivity activity;

   public VideoEditResetClickListener(VideoEditActivity activity) {
      this.activity = activity;
   }

   public void onClick(View view) {
      this.activity.pausePlayers();
      this.activity.originalAudioPath = this.activity.previousAudioPath;
      this.activity.sourceVolume = 1.0F;
      // Progress 100 pairs with the 1.0F gain just set.
      this.activity.sourceVolumeSeek.setProgress(100);
      this.activity.toneSeek.setProgress(2);
      this.activity.loadAudioPlayer(this.activity.originalAudioPath);
      AppUtils.selectedMusicPath = null;
      this.activity.isVoiceChanged = false;
      this.activity.fadeInButton.setText("Fade In off");
      this.activity.fadeOutButton.setText("Fade Out off");
      AppUtils.showToast(this.activity.hostActivity, "Reset");
   }
}
