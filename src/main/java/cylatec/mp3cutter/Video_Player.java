/*
 * Full-screen player for one video whose path is read from AppUtils.videoPath when the screen is
 * created. Playback starts at once, and a Handler loop refreshes the seek bar and time labels
 * every 10 ms. Dragging the seek bar moves playback. Buttons share the file through a
 * FileProvider, toggle play and pause, delete the file after a confirmation dialog, or go back,
 * which stops playback. Pausing the activity shows a Glide-loaded thumbnail and resets the button
 * to the play icon.
 */
package cylatec.mp3cutter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import java.io.File;

import unnamed.AppUtils;
import com.bumptech.glide.Glide;

public class Video_Player extends Activity {
   public Context context;
   public VideoView videoView;
   public String videoPath;
   public ImageView shareButton;
   public ImageView deleteButton;
   public LinearLayout playLayout;
   public ImageView backButton;
   public ImageView playPauseButton;
   public TextView titleView;
   public TextView fileNameView;
   public TextView startTimeView;
   public ImageView thumbView;
   public TextView endTimeView;
   public SeekBar seekBar;
   public RelativeLayout centerLayout;
   /**
    * Created in the constructor, which runs on the main thread, so the progress runnable is posted
    * to the UI thread.
    */
   public Handler handler;
   public Runnable progressRunnable = new Runnable() {
      public void run() {
         Video_Player.this.updateProgress();
      }
   };

   public Video_Player() {
      this.handler = new Handler();
   }

   /**
    * Max and end time are re-read on every tick rather than once, so they follow the duration as
    * the player reports it.
    */
   public void updateProgress() {
      this.seekBar.setMax(this.videoView.getDuration());
      this.startTimeView.setText(AppUtils.formatTime(this.videoView.getCurrentPosition()));
      this.endTimeView.setText(AppUtils.formatTime(this.videoView.getDuration()));
      this.seekBar.setProgress(this.videoView.getCurrentPosition());
      // Reposting itself makes this a loop that keeps running, even while paused, until callbacks
      // are removed.
      this.handler.postDelayed(this.progressRunnable, 10L);
   }

   public void onBackPressed() {
      // Stopping first releases playback before the activity finishes.
      this.videoView.stopPlayback();
      super.onBackPressed();
   }

   public void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      this.setContentView(R.layout.video_player);
      this.context = this;
      this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
      this.videoView = (VideoView)this.findViewById(R.id.bg_video);
      this.shareButton = (ImageView)this.findViewById(R.id.share);
      this.deleteButton = (ImageView)this.findViewById(R.id.delete);
      this.backButton = (ImageView)this.findViewById(R.id.back);
      this.titleView = (TextView)this.findViewById(R.id.title);
      this.fileNameView = (TextView)this.findViewById(R.id.filename);
      this.startTimeView = (TextView)this.findViewById(R.id.start_time);
      this.endTimeView = (TextView)this.findViewById(R.id.end_time);
      this.playPauseButton = (ImageView)this.findViewById(R.id.play_pause);
      this.seekBar = (SeekBar)this.findViewById(R.id.player_seek);
      this.thumbView = (ImageView)this.findViewById(R.id.thumb);
      this.centerLayout = (RelativeLayout)this.findViewById(R.id.center_lay);
      this.playLayout = (LinearLayout)this.findViewById(R.id.play_lay);
      // The path is set elsewhere in the shared static field before this screen opens.
      this.videoPath = AppUtils.videoPath;
      this.videoView.setVideoPath(this.videoPath);
      // Completion only swaps the icon; the progress loop keeps ticking.
      this.videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
         public void onCompletion(MediaPlayer player) {
            Video_Player.this.playPauseButton.setImageResource(R.drawable.play_button);
         }
      });
      this.videoView.start();
      // Clearing pending callbacks first ensures only one refresh chain runs.
      this.handler.removeCallbacksAndMessages(null);
      this.updateProgress();
      this.backButton.setOnClickListener(new View.OnClickListener() {
         public void onClick(View view) {
            Video_Player.this.onBackPressed();
         }
      });
      this.shareButton.setOnClickListener(new View.OnClickListener() {
         public void onClick(View view) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("video/*");
            File file = new File(Video_Player.this.videoPath);
            // The authority must match a FileProvider declared with this package name plus
            // ".provider"; getUriForFile throws if the file lies outside that provider's
            // configured paths.
            intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(Video_Player.this.getApplicationContext(), Video_Player.this.getPackageName() + ".provider", file));
            Video_Player.this.startActivity(Intent.createChooser(intent, "Share Video"));
         }
      });
      this.playPauseButton.setOnClickListener(new View.OnClickListener() {
         public void onClick(View view) {
            // Hides the thumbnail that onPause makes visible.
            Video_Player.this.thumbView.setVisibility(View.GONE);
            Video_Player.this.videoView.setBackgroundDrawable(null);
            if (Video_Player.this.videoView.isPlaying()) {
               Video_Player.this.videoView.pause();
               Video_Player.this.playPauseButton.setImageResource(R.drawable.play_button);
            } else {
               // The old chain is dropped before restarting so two loops never post at once.
               Video_Player.this.handler.removeCallbacksAndMessages(null);
               Video_Player.this.updateProgress();
               Video_Player.this.videoView.start();
               Video_Player.this.playPauseButton.setImageResource(R.drawable.pause_button);
            }

         }
      });
      this.deleteButton.setOnClickListener(new View.OnClickListener() {
         public void onClick(View view) {
            // Called directly to pause the video, show the thumbnail and set the play icon while
            // the dialog is up.
            Video_Player.this.onPause();
            AlertDialog.Builder builder = new AlertDialog.Builder(Video_Player.this);
            builder.setTitle("Confirm Delete !");
            builder.setMessage("Are you sure to delete Video??");
            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
               public void onClick(DialogInterface dialog, int which) {
                  dialog.dismiss();
                  // Rescan and toast happen only if the delete succeeds; either way the player
                  // then closes.
                  if (new File(Video_Player.this.videoPath).delete()) {
                     // Scanning the now-missing path lets the media store drop its entry for the
                     // file.
                     MediaScannerConnection.scanFile(Video_Player.this, new String[]{Video_Player.this.videoPath}, new String[]{"video/*"}, null);
                     Toast.makeText(Video_Player.this, "File Deleted", Toast.LENGTH_SHORT).show();
                  }

                  Video_Player.this.onBackPressed();
               }
            };
            builder.setPositiveButton("YES", listener);
            // The variable is reused for the NO button, which only closes the dialog.
            listener = new DialogInterface.OnClickListener() {
               public void onClick(DialogInterface dialog, int which) {
                  dialog.dismiss();
               }
            };
            builder.setNegativeButton("NO", listener);
            builder.show();
         }
      });
      // Loaded up front but hidden until onPause shows it.
      Glide.with(this.context).load(this.videoPath).into(this.thumbView);
      this.thumbView.setVisibility(View.GONE);
      this.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
         public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            // updateProgress also changes the progress, with fromUser false; this guard stops
            // those ticks from seeking the video to its own position every 10 ms.
            if (fromUser) {
               Video_Player.this.videoView.seekTo(progress);
            }

         }

         public void onStartTrackingTouch(SeekBar bar) {
         }

         public void onStopTrackingTouch(SeekBar bar) {
         }
      });
      // Keeps the text before the first dot, e.g. "clip.final.mp4" shows "clip"; a name with no
      // dot shows in full.
      String[] nameParts = (new File(this.videoPath)).getName().split("\\.");
      this.fileNameView.setText(nameParts[0]);
      this.titleView.setTypeface(AppUtils.getTypeface(this.context, "Poppins-Regular.ttf"));
      this.startTimeView.setTypeface(AppUtils.getTypeface(this.context, "Poppins-Regular.ttf"));
      this.endTimeView.setTypeface(AppUtils.getTypeface(this.context, "Poppins-Regular.ttf"));
      this.fileNameView.setTypeface(AppUtils.getTypeface(this.context, "Poppins-Regular.ttf"));
      AppUtils.setSize(this.backButton, 80, 80, false);
      AppUtils.setSize(this.shareButton, 398, 144, false);
      AppUtils.setSize(this.deleteButton, 398, 144, false);
      AppUtils.setMargins(this.deleteButton, 0, 0, 0, 100, true);
      AppUtils.setMargins(this.shareButton, 60, 0, 0, 100, true);
      AppUtils.setSize(this.centerLayout, 1080, 656, false);
      AppUtils.setSize(this.playPauseButton, 144, 144, false);
      AppUtils.setMargins(this.playLayout, 0, 50, 0, 50, true);
   }

   public void onDestroy() {
      // Ends the refresh loop so it no longer posts after the activity is gone.
      this.handler.removeCallbacks(this.progressRunnable);
      super.onDestroy();
   }

   /**
    * Puts the controls into the paused state so the screen shows the play icon and thumbnail when
    * the user returns.
    */
   public void onPause() {
      this.videoView.pause();
      this.thumbView.setVisibility(View.VISIBLE);
      this.playPauseButton.setImageResource(R.drawable.play_button);
      super.onPause();
   }
}
