/*
 * Toggles video playback together with its separate audio player and any added music, switching
 * the button icon. The thumbnail is hidden on every tap, so it goes away once playback first
 * starts. Play or pause is decided by videoView.isPlaying().
 */
package cylatec.mp3cutter;

import android.view.View;

public class VideoEditPlayPauseClickListener implements View.OnClickListener {

   public final VideoEditActivity activity;

   public VideoEditPlayPauseClickListener(VideoEditActivity activity) {
      this.activity = activity;
   }

   public void onClick(View view) {
      this.activity.thumbImage.setVisibility(View.GONE);
      if (this.activity.videoView.isPlaying()) {
         this.activity.videoView.pause();
         this.activity.audioPlayer.pause();
         // musicPlayer is null when no music is loaded, so it is skipped here and when starting.
         if (this.activity.musicPlayer != null) {
            this.activity.musicPlayer.pause();
         }

         this.activity.playPauseImage.setImageResource(R.drawable.play_button);
      } else {
         // Every queued message on the handler is removed before updateProgress, so earlier
         // progress updates do not run alongside new ones.
         this.activity.handler.removeCallbacksAndMessages(null);
         this.activity.updateProgress();
         this.activity.videoView.start();
         this.activity.audioPlayer.start();
         if (this.activity.musicPlayer != null) {
            this.activity.musicPlayer.start();
         }

         this.activity.playPauseImage.setImageResource(R.drawable.pause_button);
      }

   }
}
