/*
 * Opens the video editor's voice panel after pausing players, unless isVoiceChanged is already
 * set, in which case a toast asks the user to reset before changing the voice again.
 */
package cylatec.mp3cutter;

import android.view.View;

import unnamed.AppUtils;

public class VideoEditVoiceChangeClickListener implements View.OnClickListener {
   public final VideoEditActivity activity;

   public VideoEditVoiceChangeClickListener(VideoEditActivity activity) {
      this.activity = activity;
   }

   public void onClick(View view) {
      this.activity.pausePlayers();
      if (this.activity.isVoiceChanged) {
         AppUtils.showToast(this.activity.hostActivity, "Audio Change Only Apply Once Reset And Try Again");
      } else {
         this.activity.mainLayout.setVisibility(View.GONE);
         this.activity.voiceChangeLayout.setVisibility(View.VISIBLE);
      }

   }
}
