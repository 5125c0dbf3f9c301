/*
 * Pauses the video editor's players and opens its fade dialog for the fade-out button with mode 2,
 * where fade in uses 1.
 */
package cylatec.mp3cutter;

import android.view.View;

public class VideoEditFadeOutClickListener implements View.OnClickListener {
   public final VideoEditActivity activity;

   public VideoEditFadeOutClickListener(VideoEditActivity activity) {
      this.activity = activity;
   }

   public void onClick(View view) {
      this.activity.pausePlayers();
      VideoEditActivity editActivity = this.activity;
      editActivity.showFadeDialog(editActivity.fadeOutButton, 2);
   }
}
