/*
 * Lets the user preview the selected audio between two trim handles and export that range through
 * ffmpeg. onCreate prepares a MediaPlayer from AppUtils.selectedMusicPath, defers seek bar setup
 * to TrimSeekBarInit through post, and attaches TrimRangeListener and TrimCompletionListener.
 * Playing seeks to the left handle and starts updatePlayhead, which redraws the bar's thumb every
 * 10 ms until the position reaches the right handle and then calls stopPlayback. Done builds an
 * ffmpeg command from the label text and handle values and hands it to FfmpegTask with a
 * TrimSaveCallback.
 */
package cylatec.mp3cutter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;

import java.io.File;

import cylatec.mp3cutter.view.VideoSliceSeekBarH;

import unnamed.AppUtils;
import unnamed.FfmpegTask;
import unnamed.AdUtils;
import unnamed.TrimCompletionListener;
import unnamed.TrimRangeListener;
import unnamed.TrimSaveCallback;
import unnamed.TrimSeekBarInit;
import unnamed.AdsInitializer;
import unnamed.AdRequest;
import unnamed.AdError;
import unnamed.AdSize;
import unnamed.InitializationListener;

public class TrimAudioActivity extends AppCompatActivity {

  public AdView adView;
  public String audioPath;
  public MediaPlayer mediaPlayer;
  public Handler progressHandler;
  public Runnable progressUpdater;
  public TextView leftTimeView;
  public TextView rightTimeView;
  public TextView titleView;
  public ImageView playPauseButton;
  public ImageView doneButton;
  public ImageView backButton;
  public ImageView thumbView;
  public VideoSliceSeekBarH trimSeekBar;
  public LinearLayout trimLayout;
  public ProgressDialog progressDialog;
  public FrameLayout adContainer;
  public Activity activity;

  /**
   * The runnable drives updatePlayhead's 10 ms loop. Handler() binds to the constructing thread's
   * looper, which is the main thread for activities the system creates.
   */
  public TrimAudioActivity() {
    progressUpdater = new Runnable() {
      @Override
      public void run() {
        updatePlayhead();
      }
    };
    progressHandler = new Handler();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_trim_audio);
    activity = this;
    AdsInitializer.initialize(this, new InitializationListener() {
      @Override
      public void onInitializationComplete(AdError status) {
      }
    });
    adContainer = activity.findViewById(R.id.ad_view_container);
    adContainer.post(new Runnable() {
      public void run() {
        adView = new AdView(activity);
        adView.setAdUnitId(getString(R.string.AdMob_Banner));
        adContainer.removeAllViews();
        adContainer.addView(adView);
        DisplayMetrics display = AdUtils.getDisplayMetrics(getWindowManager().getDefaultDisplay());
        float widthPixels = display.widthPixels;
        float density = display.density;
        AdSize adSize = AdSize.forWidth(activity, (int) (widthPixels / density));
        AdRequest.Builder builder = AdUtils.newRequestBuilder(adView, adSize);
        AdRequest adRequest = new AdRequest(builder);
        adView.loadAd(adRequest);
      }
    });
    AppUtils.setFullScreen(activity);
    titleView = findViewById(R.id.title);
    backButton = findViewById(R.id.back);
    doneButton = findViewById(R.id.done);
    backButton.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        onBackPressed();
      }
    });
    doneButton.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        onPause();
        boolean isEqualToStartingPoint;
        // A trim is needed unless the left handle is at 0 and the right handle is at the bar's
        // max, so moving either handle enables export.
        if (trimSeekBar.getLeftProgress() == 0) {
          isEqualToStartingPoint = true;
        } else {
          isEqualToStartingPoint = false;
        }
        boolean isEqualToEndingPoint;
        if (trimSeekBar.getRightProgress() == trimSeekBar.getMax()) {
          isEqualToEndingPoint = true;
        } else {
          isEqualToEndingPoint = false;
        }
        if (!isEqualToStartingPoint || !isEqualToEndingPoint) {
          String audioPathLocal = audioPath;
          File outputDir = new File(AppUtils.getOutputFolder(activity));
          String outputPathLocal = AdUtils.buildOutputPath(outputDir, AdUtils.newPathBuilder(outputDir), "/TrimAudio_", ".mp3");
          File trimOutputFile = new File(outputPathLocal);
          if (trimOutputFile.exists()) {
            trimOutputFile.delete();
          }

          // The start comes from the left time label's text, so that label must hold the left
          // handle's time in a form ffmpeg reads as a position. The duration is the handle gap in
          // milliseconds, formatted: left 5000 and right 20000 give formatTime(15000).
          String[] complexCommand =
            {
              "ffmpeg", "-i", audioPathLocal, "-ss", leftTimeView.getText().toString(), "-t", AppUtils.formatTime(trimSeekBar.getRightProgress() - trimSeekBar.getLeftProgress()),
              "-async", "1", "-preset", "ultrafast", outputPathLocal
            };
          FfmpegTask task = new FfmpegTask(activity, complexCommand, new TrimSaveCallback(TrimAudioActivity.this, outputPathLocal));
          task.execute();
        } else {
          AppUtils.showToast(activity, "Nothing to Trim");
        }
      }
    });
    progressDialog = AppUtils.createProgressDialog(activity, "Trimming...", false);

    audioPath = AppUtils.selectedMusicPath;
    thumbView = findViewById(R.id.thumb);
    trimLayout = findViewById(R.id.trim_lay);
    trimSeekBar = findViewById(R.id.seek_bar);
    leftTimeView = findViewById(R.id.leftTime);
    rightTimeView = findViewById(R.id.rightTime);
    playPauseButton = findViewById(R.id.play_pause);
    try {
      mediaPlayer = new MediaPlayer();
      mediaPlayer.setDataSource(audioPath);
      mediaPlayer.prepare();
      // Bar setup is queued with post, so it runs after onCreate returns and only once prepare has
      // succeeded.
      trimSeekBar.post(new TrimSeekBarInit(this));
      mediaPlayer.setOnCompletionListener(new TrimCompletionListener(this));
    } catch (Exception e) {
      // A failed load leaves through onBackPressed, while onCreate goes on to wire and style the
      // views.
      AppUtils.showToast(activity, "Load Failed");
      onBackPressed();
    }
    trimSeekBar.setSeekBarChangeListener(new TrimRangeListener(this));
    playPauseButton.setOnClickListener(new View.OnClickListener() {
      public void onClick(View view) {
        if (mediaPlayer.isPlaying()) {
          stopPlayback();
        } else {
          // Each play restarts at the left handle because stopPlayback only pauses; handle values
          // are passed directly to MediaPlayer as milliseconds.
          mediaPlayer.seekTo(trimSeekBar.getLeftProgress());
          updatePlayhead();
          mediaPlayer.start();
          playPauseButton.setImageResource(R.drawable.pause_button);
        }
      }
    });
    titleView.setTypeface(AppUtils.getTypeface(activity, "Poppins-Regular.ttf"));
    leftTimeView.setTypeface(AppUtils.getTypeface(activity, "Poppins-Regular.ttf"));
    rightTimeView.setTypeface(AppUtils.getTypeface(activity, "Poppins-Regular.ttf"));
    AppUtils.setSize(backButton, 80, 80, false);
    AppUtils.setSize(doneButton, 80, 80, false);
    AppUtils.setSize(thumbView, 1080, 840, false);
    AppUtils.setSize(playPauseButton, 144, 144, false);
    AppUtils.setMargins(playPauseButton, 0, 50, 0, 50, false);
    AppUtils.setSize(trimLayout, 940, 232, false);
  }

  @Override
  public void onDestroy() {
    // No callback removal is done here because onPause, which runs before onDestroy, has already
    // cleared the handler queue through stopPlayback.
    if (mediaPlayer != null) {
      mediaPlayer.release();
    }
    if (adView != null) {
      adView.destroy();
    }
    super.onDestroy();
  }

  @Override
  public void onPause() {
    if (adView != null) {
      adView.pause();
    }
    // stopPlayback uses mediaPlayer and playPauseButton without checks, so onPause needs onCreate
    // to have assigned both.
    stopPlayback();
    super.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
    if (adView != null) {
      adView.resume();
    }
  }

  // Moves the playhead until playback reaches the right trim handle.
  public void updatePlayhead() {
    // The position is compared in milliseconds with the right handle. At 19990 with the right
    // handle at 20000, the thumb moves to valueToPosition(19990) and another tick is scheduled,
    // while 20000 or later stops playback.
    int currentPosition = mediaPlayer.getCurrentPosition();
    if (currentPosition < trimSeekBar.getRightProgress()) {
      trimSeekBar.thumbVisible = true;
      trimSeekBar.videoPosition = trimSeekBar.valueToPosition(currentPosition);
      trimSeekBar.invalidate();
      progressHandler.postDelayed(progressUpdater, 10);
      return;
    }
    stopPlayback();
  }

  public void stopPlayback() {
    // The null token removes every pending runnable and message on this handler, which ends the
    // playhead loop. Playback is paused, not rewound, and the thumb stays hidden until the next
    // play.
    progressHandler.removeCallbacksAndMessages(null);
    mediaPlayer.pause();
    playPauseButton.setImageResource(R.drawable.play_button);
    trimSeekBar.thumbVisible = false;
    trimSeekBar.invalidate();
  }
}
