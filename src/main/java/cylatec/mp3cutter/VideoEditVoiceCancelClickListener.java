/*
 * Leaves the video editor's voice panel with no change: players pause, the main panel shows and
 * hideVoiceLayout closes the voice panel.
 */
package cylatec.mp3cutter;

import android.view.View;

public class VideoEditVoiceCancelClickListener implements View.OnClickListener {
   public final VideoEditActivity activity;

   public VideoEditVoiceCancelClickListener(VideoEditActivity activity) {
      this.activity = activity;
   }

   public void onClick(View view) {
      this.activity.pausePlayers();
      this.activity.mainLayout.setVisibility(View.VISIBLE);
      this.activity.hideVoiceLayout();
   }
}
