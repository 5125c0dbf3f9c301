/*
 * Lets the user preview a chosen video and extract its audio into an mp3, wav or aac file by
 * running an ffmpeg command. onCreate wires the views, a banner ad, the playback controls and a
 * three-way format picker. The picker only sets `format`, which the done button reads to build the
 * command, and FfmpegTask runs it with a ConvertCallback holding this activity and the output
 * path. The input comes from the shared AppUtils.videoPath. onConversionFinished hands the result
 * on through AppUtils.filePath and opens the player screen. A handler loop in updateProgress keeps
 * the seek bar and time label in step with playback.
 */
package cylatec.mp3cutter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;

import java.io.File;

import unnamed.AdError;
import unnamed.AdRequest;
import unnamed.AdSize;
import unnamed.AdUtils;
import unnamed.AdsInitializer;
import unnamed.AppUtils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import unnamed.FfmpegTask;
import com.bumptech.glide.Glide;
import unnamed.InitializationListener;
import unnamed.ConvertCallback;
import unnamed.PlayerSeekListener;
import unnamed.VideoCompletionListener;
import unnamed.VideoPreparedListener;

public class Video2AudioActivity extends AppCompatActivity {
    public Activity activity;
    /**
     * Selected output type, "mp3", "wav" or "aac". It is set to "mp3" in onCreate, and the done
     * button treats any value other than "mp3" or "wav" as aac.
     */
    public String format;
    /**
     * Created later inside a posted runnable, so it can still be null in onResume and onDestroy,
     * which both check for that.
     */
    public AdView adView;
    public FrameLayout adContainer;

    public TextView titleText;
    public ImageView backButton;
    public ImageView doneButton;
    public VideoView videoView;
    public TextView startTime;
    public TextView endTime;
    public SeekBar seekBar;
    public ImageView playPauseButton;
    public ImageView thumb;
    public RelativeLayout centerLayout;
    public LinearLayout playLayout;
    public LinearLayout controlLayout;
    public LinearLayout mp3Layout;
    public LinearLayout wavLayout;
    public LinearLayout aacLayout;
    public ImageView mp3Radio;
    public ImageView wavRadio;
    public ImageView aacRadio;
    public TextView mp3Text;
    public TextView wavText;
    public TextView aacText;
    public ProgressDialog progressDialog;

    /**
     * Each run calls updateProgress, which posts this runnable again, so the two form a repeating
     * refresh loop until the handler's callbacks are removed.
     */
    public Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            updateProgress();
        }
    };
    public Handler handler = new Handler();

    @Override
    public void onBackPressed() {
        videoView.stopPlayback();
        // hands the back press on to the activity's back dispatcher
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video2_audio);
        activity = this;
        // The initialization callback is left empty, and ad loading below does not wait for it.
        AdsInitializer.initialize(this, new InitializationListener() { 
            @Override
            public void onInitializationComplete(AdError error) {
            }
        });
        adContainer = findViewById(R.id.ad_view_container); 
        // Deferred with post so the ad view is built after the container is attached. Clearing the
        // container first keeps it to a single ad view if this runs again.
        adContainer.post(new Runnable() { 
            @Override
            public void run() { 
                adView = new AdView(activity); 
                adView.setAdUnitId(getString(R.string.AdMob_Banner)); 
                adContainer.removeAllViews();
                adContainer.addView(adView); 
                AdSize adSize = getAdSize(); 
                AdRequest.Builder builder = AdUtils.newRequestBuilder(adView, adSize); 
                AdRequest adRequest = new AdRequest(builder); 
                adView.loadAd(adRequest); 
            }
        });
        AppUtils.setFullScreen(activity);
        titleText = findViewById(R.id.title);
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
                // Pauses the preview and shows the thumbnail again through this activity's onPause
                // before the conversion starts.
                onPause();
                String inputFile;
                String outputFile;
                File outputDir;
                if (format.equals("mp3")) {
                    inputFile = AppUtils.videoPath;
                    outputDir = new File(AppUtils.getOutputFolder(activity));
                    // The mp3 branch re-encodes the audio with the LAME encoder.
                    outputFile = AdUtils.buildOutputPath(outputDir, AdUtils.newPathBuilder(outputDir), "/ConvertAudio_", ".mp3");
                    File file = new File(outputFile);
                    // Removes any file already at the output path, since ffmpeg without -y does
                    // not overwrite an existing output on its own.
                    if (file.exists()) {
                        file.delete();
                    }
                    String[] command = new String[]{"ffmpeg",
                            "-i", inputFile,
                            "-codec:a", "libmp3lame",
                            "-preset", "ultrafast",
                            outputFile};
                    new FfmpegTask(activity, command, new ConvertCallback(Video2AudioActivity.this, outputFile)).execute();
                } else if (format.equals("wav")) {
                    inputFile = AppUtils.videoPath;
                    outputDir = new File(AppUtils.getOutputFolder(activity));
                    outputFile = AdUtils.buildOutputPath(outputDir, AdUtils.newPathBuilder(outputDir), "/ConvertAudio_", ".wav");
                    File file = new File(outputFile);
                    if (file.exists()) {
                        file.delete();
                    }
                    // 16-bit little-endian PCM in two channels, so a mono source is written as
                    // stereo.
                    String[] command = new String[]{"ffmpeg",
                            "-i", inputFile,
                            "-acodec", "pcm_s16le",
                            "-ac", "2",
                            "-preset", "ultrafast",
                            outputFile};
                    new FfmpegTask(activity, command, new ConvertCallback(Video2AudioActivity.this, outputFile)).execute();
                } else {
                    inputFile = AppUtils.videoPath;
                    outputDir = new File(AppUtils.getOutputFolder(activity));
                    outputFile = AdUtils.buildOutputPath(outputDir, AdUtils.newPathBuilder(outputDir), "/ConvertAudio_", ".aac");
                    File file = new File(outputFile);
                    if (file.exists()) {
                        file.delete();
                    }
                    // "-c copy" writes the stream without re-encoding, and "-map 0:a:0" keeps only
                    // the first audio stream of the input. The result therefore has the source's
                    // own audio codec rather than a newly encoded one.
                    String[] command = new String[]{"ffmpeg",
                            "-i", inputFile,
                            "-c", "copy",
                            "-map", "0:a:0",
                            "-preset", "ultrafast",
                            outputFile};
                    new FfmpegTask(activity, command, new ConvertCallback(Video2AudioActivity.this, outputFile)).execute();
                }
            }
        });
        progressDialog = AppUtils.createProgressDialog(activity,"Converting...", false);
        videoView = findViewById(R.id.bg_video);
        startTime = findViewById(R.id.start_time);
        endTime = findViewById(R.id.end_time);
        playPauseButton = findViewById(R.id.play_pause);
        seekBar = findViewById(R.id.player_seek);
        thumb = findViewById(R.id.thumb);
        centerLayout = findViewById(R.id.center_lay);
        playLayout = findViewById(R.id.play_lay);
        controlLayout = findViewById(R.id.con_lay);

        // Both the player and the Glide thumbnail read the same shared AppUtils.videoPath that the
        // conversion later uses as input.
        videoView.setVideoPath(AppUtils.videoPath);
        videoView.setOnPreparedListener(new VideoPreparedListener(this));
        videoView.setOnCompletionListener(new VideoCompletionListener(this));

        // The thumbnail covers the video until the first play tap hides it. onPause shows it
        // again.
        Glide.with(activity).load(AppUtils.videoPath).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).into(thumb);

        mp3Layout = findViewById(R.id.lay_mp3);
        wavLayout = findViewById(R.id.lay_wav);
        aacLayout = findViewById(R.id.lay_aac);
        mp3Radio = findViewById(R.id.radio_mp3);
        wavRadio = findViewById(R.id.radio_wav);
        aacRadio = findViewById(R.id.radio_aac);
        mp3Text = findViewById(R.id.txt_mp3);
        wavText = findViewById(R.id.txt_wav);
        aacText = findViewById(R.id.txt_aac);

        format = "mp3";
        playPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                thumb.setVisibility(View.GONE);
                // When starting playback, all pending handler callbacks are removed before
                // updateProgress starts a fresh loop. Without this, every tap would add another 10
                // ms loop running alongside the old ones.
                if (videoView.isPlaying()) {
                    videoView.pause();
                    playPauseButton.setImageResource(R.drawable.play_button);
                } else {
                    handler.removeCallbacksAndMessages(null);
                    updateProgress();
                    videoView.start();
                    playPauseButton.setImageResource(R.drawable.pause_button);
                }
            }
        });
        seekBar.setOnSeekBarChangeListener(new PlayerSeekListener(this));

        mp3Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each format option clears all three indicators and then highlights itself, so
                // exactly one stays marked. The first clear happens on the first tap, so the
                // initial highlight comes from the layout.
                resetRadioButtons();
                mp3Radio.setImageResource(R.drawable.radio_on);
                mp3Text.setTextColor(AppUtils.getColor(activity,R.color.blue));
                format = "mp3";
            }
        });
        wavLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetRadioButtons();
                wavRadio.setImageResource(R.drawable.radio_on);
                wavText.setTextColor(AppUtils.getColor(activity,R.color.blue));
                format = "wav";
            }
        });
        aacLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetRadioButtons();
                aacRadio.setImageResource(R.drawable.radio_on);
                aacText.setTextColor(AppUtils.getColor(activity,R.color.blue));
                format = "aac";
            }
        });
        // If the video has no audio track, a toast is shown and the screen is closed through
        // onBackPressed. The rest of onCreate still runs afterwards, because nothing returns here.
        if (!AppUtils.hasAudio(AppUtils.videoPath)) {
            AppUtils.showToast(activity, "Video Has No Audio");
            onBackPressed();
        }
         titleText.setTypeface(AppUtils.getTypeface(activity,"Poppins-Regular.ttf"));
        startTime.setTypeface(AppUtils.getTypeface(activity,"Poppins-Regular.ttf"));
        endTime.setTypeface(AppUtils.getTypeface(activity,"Poppins-Regular.ttf"));
        mp3Text.setTypeface(AppUtils.getTypeface(activity,"Poppins-Regular.ttf"));
        wavText.setTypeface(AppUtils.getTypeface(activity,"Poppins-Regular.ttf"));
        aacText.setTypeface(AppUtils.getTypeface(activity,"Poppins-Regular.ttf"));
        AppUtils.setSize(backButton, 80, 80, false);
        AppUtils.setSize(doneButton, 80, 80, false);
        AppUtils.setSize(centerLayout, 1080, 656, false);
        AppUtils.setSize(controlLayout, 940, 202, false);
        AppUtils.setSize(playPauseButton, 144, 144, false);
        AppUtils.setMargins(playLayout, 0, 50, 0, 50, true);
    }

    /**
     * Converts the screen width from pixels to density-independent units for an adaptive banner.
     * For example, 1080 px at density 3.0 gives 360.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = AdUtils.getDisplayMetrics(display);
        float density = outMetrics.density;
        float adWidthPixels = outMetrics.widthPixels;
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.forWidth(this, adWidth);
    }

    @Override
    public void onDestroy() {
        // Stops the progress loop so no refresh is posted after the views are gone.
        handler.removeCallbacks(progressRunnable);
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        videoView.pause();
        thumb.setVisibility(View.VISIBLE);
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
     * First deletes the ".temp" folder under the app's storage path and dismisses the progress
     * dialog. It then publishes the new file's path through AppUtils.filePath for the next screen.
     * The media scan makes the file visible to other apps as audio.
     */
    public void onConversionFinished(String outPath) {
        StringBuilder builder = new StringBuilder();
        File dir = new File(AdUtils.getStoragePath(activity, builder, "/.temp"));
        AppUtils.deleteFolder(dir);
        progressDialog.dismiss();
        AppUtils.filePath = outPath;
        MediaScannerConnection.scanFile(activity, new String[]{outPath}, new String[]{"audio/*"}, null);
        AppUtils.openActivity(activity, MusicPlayerActivity.class);
        // Earlier screens in the flow are finished through their static references when they
        // exist, so leaving the player does not return into the conversion flow.
        if (CategoryActivity.currentActivity != null) {
            CategoryActivity.currentActivity.finish();
        }
        if(VideoFolderActivity.instance != null){
            VideoFolderActivity.instance.finish();
        }
        if(SVActivity.currentActivity != null){
            SVActivity.currentActivity.finish();
        }
         finish();
    }

    /**
     * Called from the play button and then every 10 ms through progressRunnable. The seek bar max
     * and progress both use the video's millisecond positions, so a clip of 90,000 ms at position
     * 45,000 shows the bar half full. The max is reset on every tick.
     */
    public void updateProgress() {
        seekBar.setMax(videoView.getDuration());
        startTime.setText(AppUtils.formatTime(videoView.getCurrentPosition()));
        seekBar.setProgress(videoView.getCurrentPosition());
        handler.postDelayed(progressRunnable, 10);
    }

    /**
     * Sets all three format options to the unselected look: an off radio image and white text.
     */
    public void resetRadioButtons() {
        mp3Radio.setImageResource(R.drawable.radio_off);
        wavRadio.setImageResource(R.drawable.radio_off);
        aacRadio.setImageResource(R.drawable.radio_off);
        mp3Text.setTextColor(Color.WHITE);
        wavText.setTextColor(Color.WHITE);
        aacText.setTextColor(Color.WHITE);
    }
}
