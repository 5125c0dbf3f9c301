/*
 * Previews an audio file and changes either its pitch or its speed with ffmpeg, depending on
 * whether CategoryActivity.selectedCategory is "vc" or "cs". onCreate copies
 * AppUtils.selectedMusicPath into originalPath and sourcePath and loads it into a MediaPlayer. The
 * apply button builds an ffmpeg command that always reads originalPath, writes into a hidden .temp
 * folder and passes the output path to a callback. The done button runs SaveAudioTask, which
 * copies whatever sourcePath names into the output folder, clears the temp folder and opens the
 * player screen. Every method shares one MediaPlayer, which loadAudio replaces whole, while a
 * Handler polls its position.
 */
package cylatec.mp3cutter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;

import java.io.File;

import unnamed.AdUtils;
import unnamed.AdsInitializer;
import unnamed.AppUtils;
import unnamed.FfmpegTask;
import unnamed.InitializationListener;
import unnamed.PlayerSeekListener;
import unnamed.SpeedChangeCallback;
import unnamed.SpeedSeekListener;
import unnamed.ToneChangeCallback;
import unnamed.ToneSeekListener;
import unnamed.AdRequest;
import unnamed.AdError;
import unnamed.AdSize;

public class VoiceChangeActivity extends AppCompatActivity {
    public ImageView backButton;
    public ImageView doneButton;
    public TextView title,startTime, endTime, toneValue, speedValue,toneLabel, speedLabel;
    public ImageView playPauseButton, thumb;
    public SeekBar playerSeek;
    /**
     * originalPath is the untouched input that every effect is computed from; sourcePath is the
     * file the done button saves, and it is set back to originalPath when the chosen setting is
     * neutral.
     */
    public String originalPath, sourcePath;
    public MediaPlayer mediaPlayer;
    public LinearLayout playLayout, voiceChangeLayout, speedLayout;
    public SeekBar toneSeek, speedSeek;
    /**
     * Signed pitch step read by the apply button; zero (INITIAL_VALUE) means no pitch change and
     * reloads the original.
     */
    public int toneStep;
    public static final int INITIAL_VALUE = 0;
    public Button applyButton;
    public ProgressDialog progressDialog;
    /**
     * Created on the main thread, so posted progress updates run on the UI thread.
     */
    public Handler handler = new Handler();
    public Activity activity;

    @Override
    public void onBackPressed() {
        // Releasing and nulling the player here lets pausePlayer and updateProgress see null
        // instead of touching a released player.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = null;
        super.onBackPressed();
    }

    public FrameLayout adContainer;
    public AdView adView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_change);
        activity = this;

        AdsInitializer.initialize(this, new InitializationListener() {
            @Override
            public void onInitializationComplete(AdError status) {
            }
        });
        adContainer = findViewById(R.id.ad_view_container);

        // Posted so the banner is built after the container is attached and the window's display
        // is available.
        adContainer.post(new Runnable() {
            public void run() {
                adView = new AdView(activity);
                adView.setAdUnitId(getString(R.string.AdMob_Banner));
                adContainer.removeAllViews();
                adContainer.addView(adView);
                DisplayMetrics metrics = AdUtils.getDisplayMetrics(getWindowManager().getDefaultDisplay());
                // Ad width is given in density-independent pixels: for example, 1080 pixels at
                // density 2.625 gives 411.
                AdSize adSize = AdSize.forWidth(VoiceChangeActivity.this, ((int) (metrics.widthPixels / metrics.density)));
                AdRequest adRequest = new AdRequest(AdUtils.newRequestBuilder(adView, adSize));
                adView.loadAd(adRequest);
            }
        });
        AppUtils.setFullScreen(activity);
        title = findViewById(R.id.title);
        backButton = findViewById(R.id.back);
        doneButton = findViewById(R.id.done);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pauses and rewinds playback through onPause before the save task copies
                // sourcePath.
                onPause();
                new SaveAudioTask(sourcePath).execute();
            }
        });
        progressDialog = AppUtils.createProgressDialog(this, "Processing...", false);

        startTime = findViewById(R.id.start_time);
        endTime = findViewById(R.id.end_time);
        playPauseButton = findViewById(R.id.play_pause);
        playerSeek = findViewById(R.id.player_seek);
        thumb = findViewById(R.id.thumb);
        playLayout = findViewById(R.id.play_lay);

        voiceChangeLayout = findViewById(R.id.vc_lay);
        speedLayout = findViewById(R.id.speed_lay);

        applyButton = findViewById(R.id.apply);
        toneLabel = findViewById(R.id.txt_tone);
        toneValue = findViewById(R.id.tone_value);
        toneSeek = findViewById(R.id.tone_seek);
        // Tone bar runs from 0 to 4 and starts at 2, its middle, matching toneStep starting at
        // zero.
        toneSeek.setMax(4);
        toneSeek.setProgress(2);
        toneStep = INITIAL_VALUE;

        speedLabel = findViewById(R.id.txt_speed);
        speedValue = findViewById(R.id.speed_value);
        speedSeek = findViewById(R.id.speed_seek);
        // Speed bar runs from 0 to 15 and starts at 5; the apply button reads the speed from
        // speedValue's text, not from this bar's progress.
        speedSeek.setMax(15);
        speedSeek.setProgress(5);

        playPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pausing here keeps the current position, unlike pausePlayer, which rewinds to
                // the start.
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    playPauseButton.setImageResource(R.drawable.play_button);
                    return;
                }
                // Clearing pending callbacks first keeps a single 10 ms polling loop running when
                // play is pressed again.
                handler.removeCallbacksAndMessages(null);
                updateProgress();
                mediaPlayer.start();
                playPauseButton.setImageResource(R.drawable.pause_button);
            }
        });
        playerSeek.setOnSeekBarChangeListener(new PlayerSeekListener(this));
        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pausePlayer();
                // The category decides the effect; any other value makes the button do nothing
                // beyond pausing.
                if (CategoryActivity.selectedCategory.equals("vc")) {
                    String input = originalPath;
                    StringBuilder sb = new StringBuilder();
                    // Both effects write into the same .temp folder, which SaveAudioTask deletes
                    // after a successful save.
                    File tempFolder = new File(AdUtils.getStoragePath(activity, sb, "/.temp"));
                    String output = AdUtils.joinPath(tempFolder, AdUtils.newPathBuilder(tempFolder), "/ChangeAudio.mp3");

                    File tempFile = new File(output);

                    // Removing a leftover output from an earlier apply keeps ffmpeg from meeting
                    // an existing file, since the command has no overwrite flag.
                    if (tempFile.exists()) {
                        tempFile.delete();
                    }
                    String[] cmd;
                    // This local copy shadows the field, so the rewrites below change only this
                    // value and the field keeps its step.
                    int toneStep = VoiceChangeActivity.this.toneStep;
                    // A zero step needs no processing: the original is reloaded and made the file
                    // to save.
                    if (toneStep == 0) {
                        pausePlayer();
                        loadAudio(sourcePath = originalPath);
                    } else {
                        // Pitch shift: change the sample rate and compensate the tempo
                        String filter;
                        // Negative steps lower pitch: asetrate plays the samples at a reduced rate
                        // and atempo speeds them back up, so duration is kept. Magnitude 1 is
                        // replaced by 3, so -1 gives 44100*3/4 = 33075 Hz with atempo 4/3, and -2
                        // gives 22050 Hz with atempo 4/2 = 2.
                        if (toneStep < 0) {
                            toneStep = Math.abs(toneStep);
                            if (toneStep == 1) {
                                toneStep = 3;
                            }
                            filter = "asetrate=44100*" + toneStep + "/4,atempo=4/" + toneStep;
                        } else {
                            // Positive steps mirror this: step 1 becomes 3, giving atempo 3/4 and
                            // then asetrate 44100*4/3 = 58800 Hz; step 2 gives atempo 2/4 and
                            // 88200 Hz, raising pitch while keeping length.
                            if (toneStep == 1) {
                                toneStep = 3;
                            }
                            filter = "atempo=" + toneStep + "/4,asetrate=44100*4/" + toneStep;
                        }
                        // The command runs only when sourcePath is set; the input is still
                        // originalPath, so repeated applies never stack on an earlier result.
                        if (sourcePath != null) {
                            // aresample first brings the input to 44100 Hz, so the asetrate
                            // products above are relative to the real sample rate.
                            cmd = new String[]{"ffmpeg", "-i", input, "-af", "aresample=44100," + filter, "-preset", "ultrafast", output};
                            ToneChangeCallback callback = new ToneChangeCallback(VoiceChangeActivity.this, output);
                            new FfmpegTask(activity, cmd, callback).execute();
                        }
                    }
                } else if (CategoryActivity.selectedCategory.equals("cs")) {
                    String value = speedValue.getText().toString();
                    progressDialog.setMessage("Speeding...");
                    // Speed is read from the label text; exactly "1.0x" counts as normal speed and
                    // skips ffmpeg.
                    if (value.equals("1.0x")) {
                        loadAudio(sourcePath = originalPath);
                    } else {
                        String input = originalPath;
                        StringBuilder sb = new StringBuilder();
                        File tempFolder = new File(AdUtils.getStoragePath(activity, sb, "/.temp"));
                        String output = AdUtils.joinPath(tempFolder, AdUtils.newPathBuilder(tempFolder), "/speed.mp3");
                        File tempFile = new File(output);
                        if (tempFile.exists()) {
                            tempFile.delete();
                        }
                        // The label's "x" is stripped to form the atempo factor, so "1.5x" becomes
                        // atempo=1.5; -vn drops any video stream such as embedded cover art.
                        String[] cmd = new String[]{
                                "ffmpeg", "-i", input, "-filter:a", "atempo=" + speedValue.getText().toString().replace("x", ""), "-vn", "-preset", "ultrafast", output};
                        SpeedChangeCallback callback = new SpeedChangeCallback(VoiceChangeActivity.this, output);
                        new FfmpegTask(activity, cmd, callback).execute();
                    }
                }
            }
        });
        toneSeek.setOnSeekBarChangeListener(new ToneSeekListener(this));
        speedSeek.setOnSeekBarChangeListener(new SpeedSeekListener(this));
        // Both paths start at the selected file, so saving without applying anything copies the
        // input unchanged.
        originalPath = AppUtils.selectedMusicPath;
        sourcePath = originalPath;
        loadAudio(originalPath);

        // Only the controls for the active category are shown; the title changes only for speed.
        if (CategoryActivity.selectedCategory.equals("vc")) {
            voiceChangeLayout.setVisibility(View.VISIBLE);
            toneLabel.setVisibility(View.VISIBLE);
        } else if (CategoryActivity.selectedCategory.equals("cs")) {
            speedLayout.setVisibility(View.VISIBLE);
            speedLabel.setVisibility(View.VISIBLE);
            title.setText("Speed Change");
        }
        title.setTypeface(AppUtils.getTypeface(activity, "Poppins-Regular.ttf"));
        startTime.setTypeface(AppUtils.getTypeface(activity, "Poppins-Regular.ttf"));
        endTime.setTypeface(AppUtils.getTypeface(activity, "Poppins-Regular.ttf"));
        toneLabel.setTypeface(AppUtils.getTypeface(activity, "Poppins-Regular.ttf"));
        toneValue.setTypeface(AppUtils.getTypeface(activity, "Poppins-Regular.ttf"));
        speedLabel.setTypeface(AppUtils.getTypeface(activity, "Poppins-Regular.ttf"));
        speedValue.setTypeface(AppUtils.getTypeface(activity, "Poppins-Regular.ttf"));
        AppUtils.setSize(backButton, 80, 80, false);
        AppUtils.setSize(doneButton, 80, 80, false);
        AppUtils.setSize(thumb, 1080, 840, false);
        AppUtils.setSize(playPauseButton, 144, 144, false);
        AppUtils.setSize(applyButton, 340, 144, false);
        AppUtils.setMargins(playLayout, 0, 50, 0, 50, false);
        AppUtils.setSize(voiceChangeLayout, 944, 158, false);
        AppUtils.setMargins(voiceChangeLayout, 0, 50, 0, 50, false);
        AppUtils.setSize(speedLayout, 944, 158, false);
        AppUtils.setMargins(speedLayout, 0, 50, 0, 50, false);
    }

    public void onDestroy() {
        handler.removeCallbacks(progressUpdater);
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        if (this.adView != null) {
            this.adView.destroy();
        }
        super.onDestroy();
    }


    public void onPause() {
        pausePlayer();
        super.onPause();
    }


    public void onResume() {
        super.onResume();
        if (this.adView != null) {
            this.adView.resume();
        }
    }

    /**
     * Stops and rewinds only a player that is playing; the icon is reset either way, even when no
     * player exists.
     */
    public void pausePlayer() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            // Rewinding means the next start plays from the beginning.
            mediaPlayer.seekTo(0);
        }
        playPauseButton.setImageResource(R.drawable.play_button);
    }

    /**
     * Wraps updateProgress in one Runnable instance so it can be posted repeatedly and removed in
     * onDestroy.
     */
    public Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            updateProgress();
        }
    };

    /**
     * Refreshes the seek bar and elapsed time from the player, then reposts itself. It keeps
     * running every 10 ms, even while paused, until the player is null or the callback is removed.
     */
    public void updateProgress() {
        if (mediaPlayer != null) {
            playerSeek.setMax(mediaPlayer.getDuration());
            startTime.setText(AppUtils.formatTime(mediaPlayer.getCurrentPosition()));
            playerSeek.setProgress(mediaPlayer.getCurrentPosition());
            handler.postDelayed(progressUpdater, 10L);
        }
    }

    /**
     * Replaces the shared player with a new one for path and prepares it synchronously on the
     * calling thread before showing its duration.
     */
    public void loadAudio(String path) {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = null;
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
            endTime.setText(AppUtils.formatTime(mediaPlayer.getDuration()));
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer mp) {
                    playPauseButton.setImageResource(R.drawable.play_button);
                }
            });
        } catch (Exception ex) {
            // Any failure to open or prepare the file shows a toast and leaves the screen through
            // onBackPressed, which also releases the new player.
            AppUtils.showToast(activity, "Error Loading Audio");
            onBackPressed();
        }
    }

    /**
     * Copies the current result off the main thread to a timestamped file in the output folder,
     * then hands it to MusicPlayerActivity.
     */
    public class SaveAudioTask extends AsyncTask<String, Void, String> {
        public File sourceFile;
        public File outputFile;

        public SaveAudioTask(String inputPath) {
            sourceFile = new File(inputPath);
        }

        @Override
        public String doInBackground(String... params) {
            // Stays "Fail" unless the copy returns without throwing; any exception is swallowed
            // and reported as an error toast in onPostExecute.
            String result = "Fail";
            try {
                if (CategoryActivity.selectedCategory.equals("vc")) {
                    // The name carries the current time in milliseconds, so successive saves get
                    // distinct file names.
                    outputFile = new File(AppUtils.getOutputFolder(activity) + "/" + "VoiceChangeAudio_" + System.currentTimeMillis() + ".mp3");
                } else if (CategoryActivity.selectedCategory.equals("cs")) {
                    outputFile = new File(AppUtils.getOutputFolder(activity) + "/" + "ChangeSpeedAudio_" + System.currentTimeMillis() + ".mp3");
                }
                // Copies rather than moves, so the source stays in place until the temp folder is
                // deleted on success.
                AppUtils.copyFile(sourceFile, outputFile);
                result = "Success";
            } catch (Exception e) {
                // the result stays "Fail"
            }
            return result;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }

        @Override
        public void onPostExecute(String s) {
            super.onPostExecute(s);
            // onPostExecute runs on the main thread, so the UI work and activity changes below are
            // allowed here.
            if (s.equals("Success")) {
                String path = AdUtils.getStoragePath(activity, new StringBuilder(), "/.temp");
                File tempFolder = new File(path);
                // Removes every intermediate ffmpeg output now that the result has been copied
                // out.
                AppUtils.deleteFolder(tempFolder);
                progressDialog.dismiss();
                AppUtils.filePath = outputFile.getAbsolutePath();
                // Registers the new file with the media scanner under an audio MIME type so it
                // shows up in the media store.
                MediaScannerConnection.scanFile(activity, new String[]{AppUtils.filePath}, new String[]{"audio/*"}, null);
                AppUtils.openActivity(activity, MusicPlayerActivity.class);
                // Also finishes the category screen, if one is recorded, along with this one.
                if (CategoryActivity.currentActivity != null) {
                    CategoryActivity.currentActivity.finish();
                }
                finish();
            } else {
                AppUtils.showToast(activity, "Error Saving Audio");
            }
            // Covers the failure path; on success the dialog was already dismissed above.
            progressDialog.dismiss();
        }
    }
}
