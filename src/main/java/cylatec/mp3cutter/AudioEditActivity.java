/*
 * Edits one audio file chosen on an earlier screen and saves the result. onCreate takes the path
 * from the static AppUtils.selectedMusicPath, loads it into a MediaPlayer, and wires each edit
 * button to a listener object that receives this activity. Volume changes and music mixing run as
 * FfmpegTask jobs that write files in a hidden .temp folder and move audioPath to the new working
 * copy, while originalPath keeps the first input. The done button reads the fade buttons' labels
 * as seconds and either runs a final afade pass or, with no fade, copies audioPath into the output
 * folder through CopyAudioTask. Players, the progress Runnable and the banner ad are released in
 * the lifecycle callbacks.
 */
package cylatec.mp3cutter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;

import cylatec.mp3cutter.view.VideoSliceSeekBarH;

import unnamed.AdsInitializer;
import unnamed.AdUtils;
import unnamed.MixAudioCallback;
import unnamed.FadeAudioCallback;
import unnamed.PlayerSeekListener;
import unnamed.FfmpegTask;
import unnamed.FfmpegCallback;
import unnamed.AppUtils;
import unnamed.ToneSeekListener;
import unnamed.SourceVolumeSeekListener;
import unnamed.MusicVolumeSeekListener;
import unnamed.TrimRangeListener;
import unnamed.SpeedSeekListener;
import unnamed.FadeListAdapter;
import unnamed.AdRequest;
import unnamed.AdError;
import unnamed.AdSize;
import unnamed.InitializationListener;

/**
 * Fields are public and every listener class is built with this activity, so players, flags and
 * views can be read and changed from those classes.
 */
public class AudioEditActivity extends AppCompatActivity {

    /**
     * This activity, used as the Context for dialogs, toasts, folder lookups and FfmpegTask.
     */
    public Activity host;
    public TextView titleView;
    public ImageView backButton, doneButton;
    public RelativeLayout centerLayout;
    public LinearLayout playLayout, mainLayout, mixLayout, voiceChangeLayout, trimLayout, trimInnerLayout, speedLayout;
    public TextView startTimeView, endTimeView;
    public VideoSliceSeekBarH trimSeekBar;

    //seek
    public SeekBar playerSeekBar, toneSeekBar, sourceVolumeSeekBar, musicVolumeSeekBar, speedSeekBar;
    /**
     * Created when the activity is constructed; progressUpdater reposts itself through this
     * handler.
     */
    public Handler handler = new Handler();
    public TextView leftTimeView, rightTimeView, musicVolumeView, sourceVolumeValueView, toneValueView, speedValueView;
    /**
     * Calls updateProgress, which posts this same Runnable again after 10 ms. The loop ends only
     * when player is null or onDestroy removes the callbacks.
     */
    public Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            updateProgress();
        }
    };

    //button
    public ImageView playPauseButton;
    public Button mixButton, voiceChangeButton, fadeInButton, fadeOutButton, changeSpeedButton, resetButton,
            voiceCancelButton, voiceConfirmButton, addMusicCancelButton, addMusicConfirmButton, trimCancelButton, trimConfirmButton, trimButton,
            speedCancelButton, speedConfirmButton;
    public TextView addMusicView, toneLabel, sourceVolumeLabel, musicVolumeLabel, speedLabel;

    //path
    public String originalPath, audioPath;

    //player
    public MediaPlayer player, musicPlayer;
    /**
     * Shared by the done button, processAudio and CopyAudioTask. It is created in onCreate with
     * "Analyzing..." and switched to "Editing..." by the done button.
     */
    public ProgressDialog progressDialog;

    /**
     * Gains passed to setVolume on player and musicPlayer and written into the ffmpeg volume
     * filter by processAudio, so a value of 0.5 gives "volume=0.5".
     */
    public float sourceVolume, musicVolume;
    public int toneProgress;
    /**
     * isMusicAdded also acts as the phase flag in processAudio: false means the source pass comes
     * next, and true means the music pass.
     */
    public boolean isVoiceChanged, isMusicAdded, isSpeedApplied;
    /**
     * Compared in onActivityResult; only a result with this code and RESULT_OK loads the picked
     * music.
     */
    public int pickRequestCode = 155;

    public FrameLayout adContainer;
    public AdView adView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_edit);

        host = this;
        AppUtils.setFullScreen(this);

        // The listener body is empty, and the ad loading below does not wait for it.
        AdsInitializer.initialize(this, new InitializationListener() {
            @Override
            public void onInitializationComplete(AdError adError) {

            }
        });

        adContainer = findViewById(R.id.ad_view_container);
        // Posted to the container's queue, so the AdView is built after the container is attached
        // and laid out.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                adView = new AdView(AudioEditActivity.this);
                adView.setAdUnitId(getString(R.string.AdMob_Banner));
                // Clears the container so it holds only the new AdView.
                adContainer.removeAllViews();
                adContainer.addView(adView);
                // Adaptive banner width in dp
                DisplayMetrics metrics = AdUtils.getDisplayMetrics(getWindowManager().getDefaultDisplay());
                // The adaptive width is in dp, found as pixels divided by density; for example,
                // 1080 px at density 3.0 gives a 360 dp banner.
                AdSize adSize = AdSize.forWidth(AudioEditActivity.this, (int) (metrics.widthPixels / metrics.density));
                AdRequest.Builder requestBuilder = AdUtils.newRequestBuilder(adView, adSize);
                AdRequest adRequest = new AdRequest(requestBuilder);
                adView.loadAd(adRequest);
            }
        });

        titleView = (TextView) findViewById(R.id.title);
        backButton = (ImageView) findViewById(R.id.back);
        doneButton = (ImageView) findViewById(R.id.done);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pauses and rewinds any playing track and resets the play icon before the export
                // starts.
                stopPlayback();
                // Each fade button carries its setting in its label, as written by showFadeDialog.
                // The last space-separated token is "off" or a number with an s suffix; for
                // example, "Fade In 3s" gives "3s" and then 3.
                String fadeIn = fadeInButton.getText().toString().split(" ")[fadeInButton.getText().toString().split(" ").length - 1];
                String fadeOut = fadeOutButton.getText().toString().split(" ")[fadeOutButton.getText().toString().split(" ").length - 1];
                int fadeInStd = 0;
                int fadeOutStd = 0;
                // "off" keeps 0. Any other token must parse as an int once the s is removed, or
                // parseInt throws.
                if (!fadeIn.equals("off")) {
                    fadeInStd = Integer.parseInt(fadeIn.replace("s", ""));
                }
                if (!fadeOut.equals("off")) {
                    fadeOutStd = Integer.parseInt(fadeOut.replace("s", ""));
                }
                progressDialog.setMessage("Editing...");
                // A fade pass runs when at least one side is nonzero. A side that is 0 still
                // appears in the filter, but with curve=nofade.
                if (fadeInStd != 0 || fadeOutStd != 0) {

                    String audioUrl = audioPath;
                    File myDirectory = new File(AppUtils.getOutputFolder(host));
                    StringBuilder stringBuilder = AdUtils.newPathBuilder(myDirectory);
                    String outputPath = AdUtils.buildOutputPath(myDirectory, stringBuilder, "/EditAudio_", ".mp3");

                    File toPath = new File(outputPath);
                    // Removes any file already at the output path, so ffmpeg writes a new one.
                    if (toPath.exists()) {
                        toPath.delete();
                    }
                    // Fade in starts at 0 and lasts fadeInStd seconds. Fade out starts fadeOutStd
                    // seconds before the end: a 60000 ms duration with fadeOutStd 5 gives st=55.0
                    // and d=5.
                    new FfmpegTask(host,
                            new String[]{"ffmpeg", "-i", audioUrl, "-af", "afade=t=in:ss=0:d=" + fadeInStd + (fadeInStd == 0 ? ":curve=nofade" : "") + ",afade=t=out:st=" + (player.getDuration() / 1000.0 - fadeOutStd) + ":d=" + fadeOutStd + (fadeOutStd == 0 ? ":curve=nofade" : ""), "-preset", "ultrafast", outputPath},
                            new FadeAudioCallback(AudioEditActivity.this, outputPath)
                    ).execute();
                } else {
                    // With no fades, the current working copy is copied unchanged into the output
                    // folder.
                    new CopyAudioTask(audioPath).execute();
                }
            }
        });
        // Created before loadAudio and before any listener can show or dismiss it.
        progressDialog = AppUtils.createProgressDialog(host, "Analyzing...", false);
        startTimeView = (TextView) findViewById(R.id.start_time);
        endTimeView = (TextView) findViewById(R.id.end_time);

        playPauseButton = (ImageView) findViewById(R.id.play_pause);
        playerSeekBar = (SeekBar) findViewById(R.id.player_seek);
        ImageView thumbView = (ImageView) findViewById(R.id.thumb);
        centerLayout = (RelativeLayout) findViewById(R.id.center_lay);
        playLayout = (LinearLayout) findViewById(R.id.play_lay);
        mainLayout = (LinearLayout) findViewById(R.id.main_lay);
        mixLayout = (LinearLayout) findViewById(R.id.mix_lay);
        voiceChangeLayout = (LinearLayout) findViewById(R.id.vc_lay);
        trimLayout = (LinearLayout) findViewById(R.id.trim_lay);
        trimInnerLayout = (LinearLayout) findViewById(R.id.trim_lay2);
        speedLayout = (LinearLayout) findViewById(R.id.speed_lay);

        mixButton = (Button) findViewById(R.id.mixing);
        resetButton = (Button) findViewById(R.id.reset);
        fadeInButton = (Button) findViewById(R.id.fade_in);
        fadeOutButton = (Button) findViewById(R.id.fade_out);
        trimButton = (Button) findViewById(R.id.trim);
        changeSpeedButton = (Button) findViewById(R.id.change_speed);
        voiceChangeButton = (Button) findViewById(R.id.voice_change);
        voiceCancelButton = (Button) findViewById(R.id.vc_cancel);
        voiceConfirmButton = (Button) findViewById(R.id.vc_confirm);
        toneValueView = (TextView) findViewById(R.id.tone_value);
        toneSeekBar = (SeekBar) findViewById(R.id.tone_seek);
        // The tone bar has five steps, 0 to 4, and starts at the middle step 2, while toneProgress
        // starts at 0.
        toneSeekBar.setMax(4);
        toneSeekBar.setProgress(2);
        toneProgress = 0;

        addMusicView = (TextView) findViewById(R.id.add_music);
        addMusicCancelButton = (Button) findViewById(R.id.ma_cancel);
        addMusicConfirmButton = (Button) findViewById(R.id.ma_confirm);
        sourceVolumeValueView = (TextView) findViewById(R.id.sv_value);
        musicVolumeView = (TextView) findViewById(R.id.mv_value);
        sourceVolumeSeekBar = (SeekBar) findViewById(R.id.sv_seek);
        // Both volume bars span 0 to 100 and start full, like the 1.0 gains set further down.
        sourceVolumeSeekBar.setMax(100);
        sourceVolumeSeekBar.setProgress(100);
        musicVolumeSeekBar = (SeekBar) findViewById(R.id.mv_seek);
        musicVolumeSeekBar.setMax(100);
        musicVolumeSeekBar.setProgress(100);

        trimSeekBar = (VideoSliceSeekBarH) findViewById(R.id.seek_bar);
        leftTimeView = (TextView) findViewById(R.id.leftTime);
        rightTimeView = (TextView) findViewById(R.id.rightTime);
        trimCancelButton = (Button) findViewById(R.id.trim_cancel);
        trimConfirmButton = (Button) findViewById(R.id.trim_confirm);
        speedValueView = (TextView) findViewById(R.id.speed_value);
        speedCancelButton = (Button) findViewById(R.id.speed_cancel);
        speedConfirmButton = (Button) findViewById(R.id.speed_confirm);
        speedSeekBar = (SeekBar) findViewById(R.id.speed_seek);
        // The speed bar has 16 steps, 0 to 15, and starts at 5.
        speedSeekBar.setMax(15);
        speedSeekBar.setProgress(5);

        // Each listener receives this activity and works through its public fields and methods.
        playPauseButton.setOnClickListener(new AudioEditPlayPauseClickListener(this));

        playerSeekBar.setOnSeekBarChangeListener(new PlayerSeekListener(AudioEditActivity.this));

        voiceChangeButton.setOnClickListener(new AudioEditVoiceChangeClickListener(this));

        voiceCancelButton.setOnClickListener(new AudioEditVoiceCancelClickListener(this));

        voiceConfirmButton.setOnClickListener(new AudioEditVoiceConfirmClickListener(this));

        mixButton.setOnClickListener(new AudioEditMixClickListener(this));

        addMusicCancelButton.setOnClickListener(new AudioEditAddMusicCancelClickListener(this));

        toneSeekBar.setOnSeekBarChangeListener(new ToneSeekListener(AudioEditActivity.this));

        sourceVolumeSeekBar.setOnSeekBarChangeListener(new SourceVolumeSeekListener(AudioEditActivity.this));

        musicVolumeSeekBar.setOnSeekBarChangeListener(new MusicVolumeSeekListener(AudioEditActivity.this));

        addMusicView.setOnClickListener(new AudioEditAddMusicClickListener(this));

        addMusicConfirmButton.setOnClickListener(new AudioEditAddMusicConfirmClickListener(this));

        resetButton.setOnClickListener(new AudioEditResetClickListener(this));

        fadeInButton.setOnClickListener(new AudioEditFadeInClickListener(this));

        fadeOutButton.setOnClickListener(new AudioEditFadeOutClickListener(this));

        trimButton.setOnClickListener(new AudioEditTrimClickListener(this));

        trimSeekBar.setSeekBarChangeListener(new TrimRangeListener(AudioEditActivity.this));

        trimCancelButton.setOnClickListener(new AudioEditTrimCancelClickListener(this));
        trimConfirmButton.setOnClickListener(new AudioEditTrimConfirmClickListener(this));

        changeSpeedButton.setOnClickListener(new AudioEditSpeedClickListener(this));

        speedSeekBar.setOnSeekBarChangeListener(new SpeedSeekListener(AudioEditActivity.this));

        speedCancelButton.setOnClickListener(new AudioEditSpeedCancelClickListener(this));
        speedConfirmButton.setOnClickListener(new AudioEditSpeedConfirmClickListener(this));

        // The path is read from the static field and then cleared. A later read in
        // onActivityResult therefore sees this file's path only if something set it again.
        originalPath = AppUtils.selectedMusicPath;
        audioPath = originalPath;
        AppUtils.selectedMusicPath = null;
        sourceVolume = 1.0f;
        musicVolume = 1.0f;
        isVoiceChanged = false;
        isSpeedApplied = false;
        // loadAudio uses playerSeekBar, endTimeView and playPauseButton, which are already looked
        // up at this point. On failure it leaves the screen through onBackPressed.
        loadAudio(originalPath);
        titleView.setTypeface(AppUtils.getTypeface(host, "Poppins-Regular.ttf"));

        startTimeView.setTypeface(AppUtils.getTypeface(host, "Poppins-Regular.ttf"));
        endTimeView.setTypeface(AppUtils.getTypeface(host, "Poppins-Regular.ttf"));
        fadeInButton.setTypeface(AppUtils.getTypeface(host, "Poppins-Regular.ttf"));
        fadeOutButton.setTypeface(AppUtils.getTypeface(host, "Poppins-Regular.ttf"));

        toneLabel = (TextView) findViewById(R.id.txt_tone);
        sourceVolumeLabel = (TextView) findViewById(R.id.txt_sv);
        musicVolumeLabel = (TextView) findViewById(R.id.txt_mv);
        speedLabel = (TextView) findViewById(R.id.txt_speed);
        toneLabel.setTypeface(AppUtils.getTypeface(host, "Poppins-Regular.ttf"));
        toneValueView.setTypeface(AppUtils.getTypeface(host, "Poppins-Regular.ttf"));
        sourceVolumeLabel.setTypeface(AppUtils.getTypeface(host, "Poppins-Regular.ttf"));
        sourceVolumeValueView.setTypeface(AppUtils.getTypeface(host, "Poppins-Regular.ttf"));
        musicVolumeLabel.setTypeface(AppUtils.getTypeface(host, "Poppins-Regular.ttf"));
        musicVolumeView.setTypeface(AppUtils.getTypeface(host, "Poppins-Regular.ttf"));
        speedLabel.setTypeface(AppUtils.getTypeface(host, "Poppins-Regular.ttf"));
        speedValueView.setTypeface(AppUtils.getTypeface(host, "Poppins-Regular.ttf"));
        leftTimeView.setTypeface(AppUtils.getTypeface(host, "Poppins-Regular.ttf"));
        rightTimeView.setTypeface(AppUtils.getTypeface(host, "Poppins-Regular.ttf"));

        AppUtils.setSize(backButton, 80, 80, false);
        AppUtils.setSize(doneButton, 80, 80, false);
        AppUtils.setSize(centerLayout, 1080, 656, false);
        AppUtils.setSize(playPauseButton, 144, 144, false);
        AppUtils.setMargins(playLayout, 0, 50, 0, 50, true);

        AppUtils.setSize(mixButton, 458, 172, false);
        AppUtils.setSize(voiceChangeButton, 458, 172, false);
        AppUtils.setSize(fadeInButton, 458, 172, false);
        AppUtils.setSize(fadeOutButton, 458, 172, false);
        AppUtils.setSize(trimButton, 458, 172, false);
        AppUtils.setSize(changeSpeedButton, 458, 172, false);
        AppUtils.setSize(resetButton, 958, 172, false);
        AppUtils.setMargins(voiceChangeButton, 40, 0, 0, 0, true);
        AppUtils.setMargins(fadeInButton, 0, 40, 0, 0, true);
        AppUtils.setMargins(fadeOutButton, 40, 40, 0, 0, true);
        AppUtils.setMargins(trimButton, 0, 40, 0, 0, true);
        AppUtils.setMargins(changeSpeedButton, 40, 40, 0, 0, true);
        AppUtils.setMargins(resetButton, 0, 40, 0, 40, true);

        AppUtils.setSize(voiceCancelButton, 340, 144, false);
        AppUtils.setSize(voiceConfirmButton, 340, 144, false);
        AppUtils.setMargins(voiceConfirmButton, 40, 0, 0, 0, true);

        AppUtils.setSize(addMusicCancelButton, 340, 144, false);
        AppUtils.setSize(addMusicConfirmButton, 340, 144, false);
        AppUtils.setMargins(addMusicConfirmButton, 40, 0, 0, 0, true);

        AppUtils.setSize(trimInnerLayout, 940, 232, false);
        AppUtils.setSize(trimCancelButton, 340, 144, false);
        AppUtils.setSize(trimConfirmButton, 340, 144, false);
        AppUtils.setMargins(trimConfirmButton, 40, 0, 0, 0, true);

        AppUtils.setSize(speedCancelButton, 340, 144, false);
        AppUtils.setSize(speedConfirmButton, 340, 144, false);
        AppUtils.setMargins(speedConfirmButton, 40, 0, 0, 0, true);

    }

    /**
     * Replaces both players: any earlier player and musicPlayer are released and set to null, so
     * added music is dropped whenever a new file is loaded. The new player is prepared
     * synchronously on the calling thread.
     */
    public void loadAudio(String url) {
        try {
            if (player != null) {
                player.release();
            }
            player = null;
            if (musicPlayer != null) {
                musicPlayer.release();
            }
            musicPlayer = null;
            player = new MediaPlayer();
            player.setDataSource(url);
            player.prepare();
            // The seek bar maximum and the end label both come from the duration in milliseconds;
            // 90000 ms gives a max of 90000.
            String formatted_duration = AppUtils.formatTime(player.getDuration());
            playerSeekBar.setMax(player.getDuration());
            endTimeView.setText(formatted_duration);
            // When the source ends, the music is paused and rewound to 0 so both tracks restart
            // together, and the icon returns to play.
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    if (musicPlayer != null) {
                        musicPlayer.pause();
                        musicPlayer.seekTo(0);
                    }
                    playPauseButton.setImageResource(R.drawable.play_button);
                }
            });
            // Applies the current sourceVolume, so a reload keeps the chosen gain.
            player.setVolume(sourceVolume, sourceVolume);
        } catch (Exception e) {
            onBackPressed();
            AppUtils.showToast(host, "Error Loading Audio");
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == pickRequestCode && resultCode == RESULT_OK) {
            // The picked music arrives through the static AppUtils.selectedMusicPath, not through
            // the Intent.
            String musicUrl = AppUtils.selectedMusicPath;
            AppUtils.showToast(host, "Music Set");
            // Any earlier music player is released before it is replaced.
            if (musicPlayer != null) {
                musicPlayer.release();
            }
            musicPlayer = new MediaPlayer();
            try {
                musicPlayer.setDataSource(musicUrl);
                musicPlayer.prepare();
                // Uses the current musicVolume, so a new pick keeps the chosen gain.
                musicPlayer.setVolume(musicVolume, musicVolume);
            } catch (Exception e) {
                AppUtils.showToast(host, "Error Loading Audio");
                musicPlayer.release();
                musicPlayer = null;
                return;
            }
            // The label shows only the file name, not the full path.
            addMusicView.setText(new File(AppUtils.selectedMusicPath).getName());
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onBackPressed() {
        // Back works on two levels. From an edit panel it returns to the main buttons; from the
        // main buttons it releases both players and leaves.
        if (mainLayout.getVisibility() != View.GONE) {
            if (player != null) {
                player.release();
            }
            player = null;
            if (musicPlayer != null) {
                musicPlayer.release();
            }
            musicPlayer = null;
            super.onBackPressed();
        } else {
            // Shows the main buttons again, then hides every edit panel.
            mainLayout.setVisibility(View.VISIBLE);
            hideEditLayouts();
        }
    }

    @Override
    public void onPause() {
        // Pauses the ad and stops playback before the superclass call.
        if (adView != null) {
            adView.pause();
        }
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

    @Override
    public void onDestroy() {
        // Removing the callbacks ends the 10 ms progress loop before the players are released.
        handler.removeCallbacks(progressUpdater);
        if (player != null) {
            player.release();
        }
        if (musicPlayer != null) {
            musicPlayer.release();
        }
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * A mode of 1 means fade in; any other value means fade out. The label written to target keeps
     * the "Fade In Xs", "Fade out Xs" or "off" form, because the done button reads its last token.
     */
    public void showFadeDialog(final Button target, final int mode) {
        final Dialog listDialog = new Dialog(this);
        listDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        listDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        listDialog.setContentView(R.layout.list_popup);

        LinearLayout mainLayout = (LinearLayout) listDialog.findViewById(R.id.mainLay);
        AppUtils.setSize(mainLayout, 924, 906, false);

        TextView text = (TextView) listDialog.findViewById(R.id.title);
        text.setTypeface(AppUtils.getTypeface(host, "Poppins-Regular.ttf"));
        final String[] fadeList = getResources().getStringArray(R.array.fade);
        if (mode == 1) {
            text.setText("Fade In");
        } else {
            text.setText("Fade out");
        }
        GridView list = (GridView) listDialog.findViewById(R.id.list);
        final ArrayList<String> fadeOptions = new ArrayList<String>();
        // Copies the string array into a list, so a clicked position indexes fadeOptions directly.
        for (String fade : fadeList) {
            fadeOptions.add(fade);
        }
        final FadeListAdapter adapter = new FadeListAdapter(this, fadeOptions);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!fadeOptions.get(position).equals("off")) {
                    // A fade must be shorter than half the audio in whole seconds, and
                    // duration/1000/2 uses integer division. With 9500 ms the limit is 4, so 4s is
                    // refused and 3s is accepted. On refusal the label is unchanged, but the
                    // dialog still closes.
                    if (player.getDuration() / 1000 / 2 <= Integer.parseInt(fadeOptions.get(position).replace("s", ""))) {
                        AppUtils.showToast(host, "Audio length is not matched");
                    } else {
                        if (mode == 1) {
                            target.setText("Fade In " + fadeOptions.get(position));
                        } else {
                            target.setText("Fade out " + fadeOptions.get(position));
                        }
                    }
                } else {
                    // "off" is accepted whatever the audio length.
                    if (mode == 1) {
                        target.setText("Fade In " + fadeOptions.get(position));
                    } else {
                        target.setText("Fade out " + fadeOptions.get(position));
                    }
                }
                listDialog.dismiss();
            }
        });
        listDialog.show();
    }

    /**
     * Runs a two-pass volume step driven by isMusicAdded. With the flag false, path gets
     * sourceVolume into toMP32.mp3; on success that file becomes audioPath, the flag is set, and
     * the method calls itself with the music path. The second pass writes musicVolume into
     * toMP31.mp3, and its success mixes both files.
     */
    public void processAudio(String path) {
        StringBuilder stringBuilder = new StringBuilder();
        String myDirectoryS = AdUtils.getStoragePath(host, stringBuilder, "/.temp");
        File myDirectory = new File(myDirectoryS);
        // Creates .temp if it is missing, so ffmpeg has a folder to write into.
        myDirectory.mkdirs();
        String outputPath;
        String filter;
        if (isMusicAdded) {
            stringBuilder = new StringBuilder();
            outputPath = AdUtils.joinPath(myDirectory, stringBuilder, "/toMP31.mp3");
            filter = "volume=" + musicVolume;
        } else {
            stringBuilder = new StringBuilder();
            outputPath = AdUtils.joinPath(myDirectory, stringBuilder, "/toMP32.mp3");
            filter = "volume=" + sourceVolume;
        }
        // Deletes any earlier output of the same pass before ffmpeg runs.
        File toPath = new File(outputPath);
        if (toPath.exists()) {
            toPath.delete();
        }
        new FfmpegTask(
                host,
                new String[]{"ffmpeg", "-i", path, "-filter:a", filter, "-preset", "ultrafast", outputPath},
                new FfmpegCallback() {
                    @Override
                    public void onFailure() {

                        // On failure only the dialog is dismissed; audioPath and isMusicAdded keep
                        // whatever an earlier pass set.
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onStart() {
                        // Each pass shows the same dialog when it starts.
                        progressDialog.show();
                    }

                    @Override
                    public void onSuccess() {
                        if (isMusicAdded) {
                            // Both tracks are volume-adjusted; mix them
                            AppUtils.selectedMusicPath = outputPath;
                            StringBuilder stringBuilder = new StringBuilder();
                            String myDirectoryS = AdUtils.getStoragePath(host, stringBuilder, "/.temp");
                            File myDirectory = new File(myDirectoryS);
                            StringBuilder stringBuilder1 = AdUtils.newPathBuilder(myDirectory);
                            String outputPath = AdUtils.joinPath(myDirectory, stringBuilder1, "/MixAudio.mp3");

                            File toPath = new File(outputPath);
                            if (toPath.exists()) {
                                toPath.delete();
                            }
                            // amix uses "longest" when the source is longer than the music, and
                            // "shortest" otherwise, so the mix follows the source length. A 90 s
                            // source with 60 s of music gives longest, or 90 s; a 30 s source with
                            // 60 s of music gives shortest, or 30 s. Equal lengths take shortest.
                            new FfmpegTask(
                                    host,
                                    new String[]{"ffmpeg", "-i", audioPath, "-i", AppUtils.selectedMusicPath, "-filter_complex", "amix=inputs=2:duration=" + ((AppUtils.getDuration(audioPath) > AppUtils.getDuration(AppUtils.selectedMusicPath)) ? "longest" : "shortest"), "-preset", "ultrafast", outputPath},
                                    new MixAudioCallback(AudioEditActivity.this, outputPath)
                            ).execute();
                        } else {
                            // Source track done; now adjust the added music track
                            audioPath = outputPath;
                            // The flag is set before the recursive call, so the second call takes
                            // the music branch. Without it, the call would apply sourceVolume
                            // again and keep recursing.
                            isMusicAdded = true;
                            processAudio(AppUtils.selectedMusicPath);
                        }
                    }
                }
        ).execute();
    }

    /**
     * Hides all four edit panels and leaves mainLayout as it is.
     */
    public void hideEditLayouts() {
        voiceChangeLayout.setVisibility(LinearLayout.GONE);
        mixLayout.setVisibility(LinearLayout.GONE);
        trimLayout.setVisibility(LinearLayout.GONE);
        speedLayout.setVisibility(LinearLayout.GONE);
    }

    /**
     * Only a player that is playing is paused and rewound; a paused player keeps its position. The
     * icon is reset in every case.
     */
    public void stopPlayback() {
        if (player != null) {
            if (player.isPlaying()) {
                player.pause();
                player.seekTo(0);
            }
        }
        if (musicPlayer != null) {
            if (musicPlayer.isPlaying()) {
                musicPlayer.pause();
                musicPlayer.seekTo(0);
            }
        }
        playPauseButton.setImageResource(R.drawable.play_button);
    }

    /**
     * On each tick it sets the bar maximum from the duration, moves the bar and the start label to
     * the current position, and schedules itself again.
     */
    public void updateProgress() {
        if (player != null) {
            playerSeekBar.setMax(player.getDuration());
            startTimeView.setText(AppUtils.formatTime(player.getCurrentPosition()));
            playerSeekBar.setProgress(player.getCurrentPosition());
            handler.postDelayed(progressUpdater, 10);
        }
    }

    /**
     * Copies the working file into the output folder on a background thread, then opens the player
     * screen. The result passed between the steps is the string "Success" or "Fail".
     */
    public class CopyAudioTask extends AsyncTask {
        public File sourceFile, outputFile;

        public CopyAudioTask(String originPath) {
            this.sourceFile = new File(originPath);
        }

        @Override
        public Object doInBackground(Object[] params) {
            String msg = "Fail";
            try {
                // The name holds the current time in milliseconds, so successive saves get
                // different names.
                outputFile = new File(AppUtils.getOutputFolder(host) + "/EditAudio_" + System.currentTimeMillis() + ".mp3");
                AppUtils.copyFile(sourceFile, outputFile);
                msg = "Success";
            } catch (Exception ex) {
                msg = "Fail";
            }
            return msg;
        }

        @Override
        public void onPostExecute(Object object) {
            String msg = String.valueOf(object);
            super.onPostExecute(msg);
            // On success it deletes .temp, records the saved path in AppUtils.filePath, asks the
            // media scanner to index it, opens MusicPlayerActivity, finishes
            // CategoryActivity.currentActivity if set, and finishes this activity.
            if (msg.equals("Success")) {
                StringBuilder stringBuilder = new StringBuilder();
                String myDirectoryS = AdUtils.getStoragePath(host, stringBuilder, "/.temp");
                File myDirectory = new File(myDirectoryS);
                AppUtils.deleteFolder(myDirectory);
                progressDialog.dismiss();
                AppUtils.filePath = outputFile.getAbsolutePath();
                MediaScannerConnection.scanFile(host, new String[]{AppUtils.filePath}, new String[]{"audio/*"}, null);
                AppUtils.openActivity(host, MusicPlayerActivity.class);
                if (CategoryActivity.currentActivity != null) {
                    CategoryActivity.currentActivity.finish();
                }
                finish();
            } else {
                // On failure the activity stays open with the current working copy.
                AppUtils.showToast(host, "Error Saving Audio");
            }
            // Runs for both outcomes, so the dialog is closed either way.
            progressDialog.dismiss();
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Shows the dialog on the main thread before the background copy starts.
            progressDialog.show();
        }
    }
}
