/*
 * Lets the user preview the selected audio and export a copy with its loudness scaled by an ffmpeg
 * volume filter. onCreate loads AppUtils.selectedMusicPath into a MediaPlayer, wires the buttons
 * and seek bars, and queues an adaptive banner ad. The play button drives a self-reposting
 * progressUpdater on progressHandler that refreshes the seek bar and time label every 10 ms. When
 * Done is tapped, the volume field is written into the filter argument, and FfmpegTask runs the
 * command with a VolumeSaveCallback holding the output path. Lifecycle methods pause or release
 * the player and the ad.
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
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;

import java.io.File;

import unnamed.AppUtils;
import unnamed.FfmpegTask;
import unnamed.PlayerSeekListener;
import unnamed.AdUtils;
import unnamed.VolumeCompletionListener;
import unnamed.VolumeSaveCallback;
import unnamed.VolumeSeekListener;
import unnamed.AdsInitializer;
import unnamed.AdRequest;
import unnamed.AdError;
import unnamed.AdSize;
import unnamed.InitializationListener;

public class SetVolumeActivity extends AppCompatActivity {

    /**
     * updateProgress posts this runnable again on each tick, so one post keeps a 10 ms refresh
     * loop running until its callbacks are removed or the player is null.
     */
    public Runnable progressUpdater;
    public SeekBar playerSeekBar;
    public SeekBar volumeSeekBar;
    public AdView adView;
    public TextView endTimeView;
    public TextView startTimeView;
    public TextView volumeValueView;
    public TextView volumeTitleView;
    public TextView titleView;
    public String audioPath;
    /**
     * Set to null after back navigation releases it; updateProgress checks for null, so the
     * polling loop ends at that point.
     */
    public MediaPlayer mediaPlayer;
    public Handler progressHandler;
    public ImageView playPauseButton;
    public ImageView doneButton;
    public ImageView backButton;
    public ImageView thumbView;
    public ProgressDialog progressDialog;
    public LinearLayout playLayout;
    public LinearLayout volumeLayout;
    public FrameLayout adContainer;
    public Activity activity;
    /**
     * Gain written into the ffmpeg volume filter on Done; onCreate sets it to 1.0, so an untouched
     * value exports at the original level.
     */
    public float volume;

    /**
     * Handler() binds to the looper of the thread constructing the activity, which is the main
     * thread for activities the system creates, so updateProgress runs where views may be touched.
     */
    public SetVolumeActivity() {
        progressHandler = new Handler();
        progressUpdater = new Runnable() {
            @Override
            public void run() {
                updateProgress();
            }
        };
    }

    @Override
    public void onBackPressed() {
        // Releasing and then nulling the player stops a running progress loop, because
        // updateProgress does nothing and stops reposting once mediaPlayer is null.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = null;
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_volume);
        activity = this;
        AdsInitializer.initialize(this, new InitializationListener() {
            @Override
            public void onInitializationComplete(AdError status) {
            }
        });
        adContainer = activity.findViewById(R.id.ad_view_container);
        // The banner is built inside post, so it is created after onCreate returns and the
        // container is attached. The ad width is the screen width in density-independent pixels:
        // 1080 px at density 2.75 gives (int) 392.7 = 392.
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
                // Calling onPause here stops and rewinds playback and pauses the ad before the
                // export starts.
                onPause();
                String audioPathLocal = audioPath;
                File outputDir = new File(AppUtils.getOutputFolder(activity));
                String outputPathLocal = AdUtils.buildOutputPath(outputDir, AdUtils.newPathBuilder(outputDir), "/VolumeAudio_", ".mp3");
                File volOutputFile = new File(outputPathLocal);
                // Any file already at the generated path is deleted first, so ffmpeg writes to a
                // fresh path instead of meeting an existing output.
                if (volOutputFile.exists()) {
                    volOutputFile.delete();
                }

                // The gain is concatenated from the float, so volume 1.5f gives the filter
                // argument volume=1.5; VolumeSaveCallback receives the same output path that
                // ffmpeg writes.
                String[] complexCommand =
                        {
                                "ffmpeg", "-i", audioPathLocal, "-filter:a", "volume=" + volume, "-preset", "ultrafast",
                                outputPathLocal
                        };
                FfmpegTask task = new FfmpegTask(activity, complexCommand, new VolumeSaveCallback(SetVolumeActivity.this, outputPathLocal));
                task.execute();
            }
        });
        progressDialog = AppUtils.createProgressDialog(activity, "Applying...", false);
        startTimeView = findViewById(R.id.start_time);
        endTimeView = findViewById(R.id.end_time);
        playPauseButton = findViewById(R.id.play_pause);
        playerSeekBar = findViewById(R.id.player_seek);
        thumbView = findViewById(R.id.thumb);
        playLayout = findViewById(R.id.play_lay);
        volumeLayout = findViewById(R.id.lay_sv);
        volumeTitleView = findViewById(R.id.txt_sv);
        volumeValueView = findViewById(R.id.sv_value);
        volumeSeekBar = findViewById(R.id.sv_seek);
        // The volume seek bar spans 0 to 300 and starts at 100.
        volumeSeekBar.setMax(300);
        volumeSeekBar.setProgress(100);

        playPauseButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    playPauseButton.setImageResource(R.drawable.play_button);
                } else {
                    // Pending callbacks are cleared first so only one refresh loop runs, because
                    // updateProgress posts a new one each time it is called.
                    progressHandler.removeCallbacksAndMessages(null);
                    updateProgress();
                    mediaPlayer.start();
                    playPauseButton.setImageResource(R.drawable.pause_button);
                }
            }
        });
        playerSeekBar.setOnSeekBarChangeListener(new PlayerSeekListener(this));
        volumeSeekBar.setOnSeekBarChangeListener(new VolumeSeekListener(this));
        audioPath = AppUtils.selectedMusicPath;
        // The exported volume and the player's gain both start at 1.0, MediaPlayer's full
        // per-channel level, so the preview starts at the source loudness.
        float originalVolume = volume = 1.0f;
        if (mediaPlayer != null) {
            mediaPlayer.reset();
        }
        mediaPlayer = null;
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(audioPath);
            mediaPlayer.prepare();
            endTimeView.setText(AppUtils.formatTime(mediaPlayer.getDuration()));
            mediaPlayer.setOnCompletionListener(new VolumeCompletionListener(this));
            mediaPlayer.setVolume(originalVolume, originalVolume);

        } catch (Exception e) {
            // On a load failure the activity leaves through onBackPressed, which releases and
            // nulls the player; the rest of onCreate still runs to style the views.
            AppUtils.showToast(activity, "Error Loading Audio");
            onBackPressed();
        }

        titleView.setTypeface(AppUtils.getTypeface(activity, "Poppins-Regular.ttf"));
        startTimeView.setTypeface(AppUtils.getTypeface(activity, "Poppins-Regular.ttf"));
        endTimeView.setTypeface(AppUtils.getTypeface(activity, "Poppins-Regular.ttf"));
        volumeValueView.setTypeface(AppUtils.getTypeface(activity, "Poppins-Regular.ttf"));
        volumeTitleView.setTypeface(AppUtils.getTypeface(activity, "Poppins-Regular.ttf"));

        AppUtils.setSize(backButton, 80, 80, false);
        AppUtils.setSize(doneButton, 80, 80, false);
        AppUtils.setSize(thumbView, 1080, 840, false);
        AppUtils.setSize(playPauseButton, 144, 144, false);
        AppUtils.setMargins(playLayout, 0, 50, 0, 50, false);
        AppUtils.setSize(volumeLayout, 944, 158, false);
        AppUtils.setMargins(volumeLayout, 0, 50, 0, 0, false);
    }

    @Override
    public void onDestroy() {
        // The loop is removed before the release because mediaPlayer is not nulled here, and a
        // queued updateProgress would otherwise query a released player.
        progressHandler.removeCallbacks(progressUpdater);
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
        // Playback is rewound to 0 only when it was playing, but the icon is reset either way.
        // playPauseButton is used without a check, so onPause relies on onCreate having assigned
        // it.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            mediaPlayer.seekTo(0);
        }
        playPauseButton.setImageResource(R.drawable.play_button);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    /**
     * Refreshes the seek bar's max and position and the start time label from the player, all in
     * milliseconds, then posts itself again after 10 ms. For example, at 65000 ms of a 180000 ms
     * track the bar sits at 65000 of 180000.
     */
    public void updateProgress() {
        if (mediaPlayer != null) {
            playerSeekBar.setMax(mediaPlayer.getDuration());
            startTimeView.setText(AppUtils.formatTime(mediaPlayer.getCurrentPosition()));
            playerSeekBar.setProgress(mediaPlayer.getCurrentPosition());
            progressHandler.postDelayed(progressUpdater, 10);
        }
    }
}
