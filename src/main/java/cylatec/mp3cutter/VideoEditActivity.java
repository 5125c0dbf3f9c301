/*
 * Plays a video next to separately extracted audio and lets the user set fades, a tone step and a
 * mixed-in music track with per-track volumes, then writes a new MP4 by running ffmpeg commands
 * through FfmpegTask. onCreate copies the video's first audio stream into a temp AAC, and the
 * result comes back through a callback object that receives this activity. Helper listeners and
 * callbacks read and write the public fields directly: audio paths, volumes, players and
 * hasMixedAudio. Mixing chains two ffmpeg passes from its own success callback. Export parses the
 * fade labels, optionally runs an afade pass, and then muxes the video stream with
 * originalAudioPath.
 */
package cylatec.mp3cutter;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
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
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;

import unnamed.AdUtils;
import unnamed.AdsInitializer;
import unnamed.AppUtils;
import unnamed.AdRequest;
import unnamed.AdSize;
import unnamed.CurrentAudioCallback;
import unnamed.FadeCallback;
import unnamed.FadeListAdapter;
import unnamed.FfmpegCallback;
import unnamed.FfmpegTask;
import unnamed.AdError;
import unnamed.InitializationListener;
import unnamed.MixCallback;
import unnamed.MusicVolumeSeekListener;
import unnamed.SourceVolumeSeekListener;
import unnamed.ToneSeekListener;

/**
 * Most state is public so the separate listener and callback classes built with "this" can read
 * and change it.
 */
public class VideoEditActivity extends AppCompatActivity {
    public Activity hostActivity;
    /**
     * Selects the pass in mixAudio: false means the source-audio pass is next, true means the
     * music pass and the final amix. It is never reset here, so later mixes go straight to the
     * music pass.
     */
    public boolean hasMixedAudio;

    /**
     * Matched in onActivityResult to tell the music picker's result from other results.
     */
    public int musicRequestCode = 155;

    //player
    public VideoView videoView;
    public ImageView backImage,playPauseImage,doneImage,thumbImage;
    public TextView titleText,startTimeText,endTimeText;
    public SeekBar playerSeek;
    public RelativeLayout centerLayout;
    public LinearLayout playLayout,mainLayout,voiceChangeLayout,mixLayout;

    //play layout
    public Button mixingButton,resetButton,fadeInButton,fadeOutButton,voiceChangeCancelButton,voiceChangeConfirmButton;
    public Button voiceChangeButton,addMusicConfirmButton,addMusicCancelButton;
    public TextView toneValueText,addMusicText,sourceVolumeText,musicVolumeText;
    public SeekBar toneSeek,sourceVolumeSeek,musicVolumeSeek;


    //details
    public String videoAudioPath,previousAudioPath,originalAudioPath,videoPath;
    public MediaPlayer audioPlayer,musicPlayer;
    public ProgressDialog progressDialog;
    /**
     * Reset to 0 in onCreate, separately from toneSeek, which starts at progress 2.
     */
    public int toneIndex;
    /**
     * Gains passed to MediaPlayer.setVolume and to the ffmpeg volume filter, where 1f is unchanged
     * level; they start at 1f, matching seek bars at 100 of 100.
     */
    public float sourceVolume,musicVolume;

    //ads
    public FrameLayout adContainer;
    public AdView adView;

    //Label
    public TextView toneLabel,sourceVolumeLabel,musicVolumeLabel;

    //Voice change test
    public boolean isVoiceChanged;


    /**
     * Created on the thread that builds the activity, so posted runnables run on the UI thread
     * where views may be touched.
     */
    public Handler handler = new Handler();


    public Runnable updateProgressRunnable = new Runnable() {
        @Override
        public void run() {
            updateProgress();
        }
    };

    /**
     * The seek bar works in milliseconds because its max is reset to the video duration on every
     * tick. Once posted, this method reposts itself every 10 ms, so the loop runs until onDestroy
     * removes the callback.
     */
    public void updateProgress() {
        playerSeek.setMax(videoView.getDuration());

        startTimeText.setText(AppUtils.formatTime(videoView.getCurrentPosition()));
        playerSeek.setProgress(videoView.getCurrentPosition());
        handler.postDelayed(updateProgressRunnable, 10);
    }

    /**
     * Releases both players, not only the source one, so any loaded music must be loaded again
     * after this call. Preparation is synchronous, so the player can be used as soon as this
     * returns without error.
     */
    public void loadAudioPlayer(String path) {

        if (audioPlayer != null)
            audioPlayer.release();
        audioPlayer = null;

        if (musicPlayer != null)
            musicPlayer.release();
        musicPlayer = null;

        audioPlayer = new MediaPlayer();
        try {
            audioPlayer.setDataSource(path);
            audioPlayer.prepare();
            // Applies the current source gain so a reloaded track keeps the level set on the seek
            // bar.
            audioPlayer.setVolume(sourceVolume,sourceVolume);
        } catch (Exception e) {
            AppUtils.showToast(hostActivity, "Error Loading Audio");
        }


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the music picker started with musicRequestCode is handled;
        // a cancelled pick leaves the current music untouched.
        if(requestCode == musicRequestCode && resultCode == RESULT_OK){
            AppUtils.showToast(hostActivity,"Music Set");
            //load music_view player
            String path = AppUtils.selectedMusicPath;
            if(musicPlayer != null)
                musicPlayer.release();

            musicPlayer = new MediaPlayer();
            try {
                musicPlayer.setDataSource(path);
                musicPlayer.prepare();
                musicPlayer.setVolume(musicVolume,musicVolume);
            } catch (Exception e) {
                // On failure the player is released and nulled so later null checks skip it, and
                // the label keeps its previous text.
                AppUtils.showToast(hostActivity, "Error Loading Audio");
                musicPlayer.release();
                musicPlayer = null;
                return;
            }

            addMusicText.setText(new File(path).getName());

        }
    }

    @Override
    public void onBackPressed() {
        // A hidden main layout means the voice-change or mix panel is open, so back closes that
        // panel instead of leaving the screen.
        if (mainLayout.getVisibility() == View.GONE) {
            mainLayout.setVisibility(View.VISIBLE);
            hideVoiceLayout();
        }else {
            // Leaving the screen releases both players and stops the video before the default back
            // handling finishes the activity.
            if (audioPlayer != null)
                audioPlayer.release();
            audioPlayer = null;
            if (musicPlayer != null)
                musicPlayer.release();
            musicPlayer = null;
            videoView.stopPlayback();
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_edit);
        hostActivity = this;

        AdsInitializer.initialize(this, new InitializationListener() {
            @Override
            public void onInitializationComplete(AdError initializationStatus) {

            }
        });

        //banner Ad
        adContainer = findViewById(R.id.ad_view_container);
        // Runs after the container is attached, so window metrics are ready when the adaptive
        // banner is sized.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                adView = new AdView(VideoEditActivity.this);
                adView.setAdUnitId(getString(R.string.AdMob_Banner));
                adContainer.removeAllViews();
                adContainer.addView(adView);
                DisplayMetrics displayMetrics = AdUtils.getDisplayMetrics(getWindowManager().getDefaultDisplay());
                float widthPixels = displayMetrics.widthPixels;
                float density = displayMetrics.density;
                // Converts the screen width from pixels to density-independent units for
                // AdSize.forWidth, e.g. 1080 px at density 3.0 gives 360.
                int adWidth = (int) (widthPixels / density);
                AdSize adSize = AdSize.forWidth(VideoEditActivity.this, adWidth);
                AdRequest.Builder requestBuilder = AdUtils.newRequestBuilder(adView, adSize);
                AdRequest build = new AdRequest(requestBuilder);
                adView.loadAd(build);
            }
        });

        AppUtils.setFullScreen(hostActivity);
        titleText = findViewById(R.id.title);
        backImage = findViewById(R.id.back);
        doneImage = findViewById(R.id.done);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        doneImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Playback is stopped and rewound before export so the players do not keep running
                // while ffmpeg works.
                pausePlayers();

                String fadeInText = fadeInButton.getText().toString();
                String fadeOutText = fadeOutButton.getText().toString();

                // The fade buttons hold labels such as "Fade In 3s" or "Fade out off", written by
                // showFadeDialog. Only the last space-separated token matters: "3s" becomes 3
                // seconds and "off" becomes 0.
                String[] fadeInParts = fadeInText.split(" ");
                String[] fadeOutParts = fadeOutText.split(" ");

                fadeInText = fadeInParts[fadeInParts.length-1];
                fadeOutText = fadeOutParts[fadeOutParts.length-1];

                int fadeIn = fadeInText.equals("off") ? 0 : Integer.parseInt(fadeInText.replace("s",""));
                int fadeOut = fadeOutText.equals("off") ? 0 : Integer.parseInt(fadeOutText.replace("s",""));

                progressDialog.setMessage("Editing...");

                // With no fades the video is exported directly, and exportVideo takes its audio
                // from originalAudioPath. Otherwise the fade pass runs first and its output path
                // is handed to FadeCallback.
                if(fadeIn == 0 && fadeOut == 0)
                    exportVideo(videoAudioPath);
                else{
                    String input = originalAudioPath;


                    File temp = new File(AdUtils.getStoragePath(hostActivity,new StringBuilder(),"/.temp"));
                    String output = AdUtils.joinPath(temp,AdUtils.newPathBuilder(temp),"/fade.aac");
                    File outFile = new File(output);
                    // Any earlier fade.aac is removed so the ffmpeg run writes a fresh file at the
                    // same path.
                    if(outFile.exists()) outFile.delete();

                    // The fade-out start is the duration in seconds minus its length, e.g. a 20000
                    // ms video with a 3 s fade-out gives st=17.0. The fade-in always starts at 0.
                    String[] command = new String[] {
                            "ffmpeg", "-i", input,
                            "-af", "afade=t=in:ss=0:ns=1:d="+fadeIn+",afade=t=out:st="+(videoView.getDuration()/1000.0 - fadeOut)+":ns=1:d="+fadeOut,
                            "-preset","ultrafast",
                            output
                    };

                    FfmpegTask task = new FfmpegTask(hostActivity, command, new FadeCallback(VideoEditActivity.this,output));
                    task.execute();


                }
            }
        });

        // One shared dialog is reused by every ffmpeg pass; each run changes its message and shows
        // or dismisses it.
        progressDialog = AppUtils.createProgressDialog(hostActivity,"Analyzing...",false);

        videoView = findViewById(R.id.bg_video);
        startTimeText = findViewById(R.id.start_time);
        endTimeText = findViewById(R.id.end_time);
        playPauseImage = findViewById(R.id.play_pause);
        playerSeek = findViewById(R.id.player_seek);
        thumbImage = findViewById(R.id.thumb);


        // AppUtils.videoPath, set before this screen opens, is the video to edit; the name
        // videoAudioPath notwithstanding, it points at the video file.
        videoAudioPath = AppUtils.videoPath;


        centerLayout = findViewById(R.id.center_lay);
        playLayout = findViewById(R.id.play_lay);
        mainLayout = findViewById(R.id.main_lay);
        mixLayout = findViewById(R.id.mix_lay);
        voiceChangeLayout = findViewById(R.id.vc_lay);
        mixingButton = findViewById(R.id.mixing);
        resetButton = findViewById(R.id.reset);
        fadeInButton = findViewById(R.id.fade_in);
        fadeOutButton = findViewById(R.id.fade_out);
        voiceChangeButton = findViewById(R.id.voice_change);
        voiceChangeCancelButton = findViewById(R.id.vc_cancel);
        voiceChangeConfirmButton = findViewById(R.id.vc_confirm);
        toneValueText = findViewById(R.id.tone_value);
        toneSeek = findViewById(R.id.tone_seek);
        // The tone bar has five steps, 0 to 4, and starts in the middle at 2.
        toneSeek.setMax(4);
        toneSeek.setProgress(2);
        toneIndex = 0;
        addMusicText = findViewById(R.id.add_music);
        addMusicCancelButton = findViewById(R.id.ma_cancel);
        addMusicConfirmButton = findViewById(R.id.ma_confirm);
        sourceVolumeText = findViewById(R.id.sv_value);
        musicVolumeText = findViewById(R.id.mv_value);
        sourceVolumeSeek = findViewById(R.id.sv_seek);
        // Volume bars run 0 to 100 and start at 100, matching the initial gains of 1f.
        sourceVolumeSeek.setMax(100);
        sourceVolumeSeek.setProgress(100);
        musicVolumeSeek = findViewById(R.id.mv_seek);
        musicVolumeSeek.setMax(100);
        musicVolumeSeek.setProgress(100);

        playPauseImage.setOnClickListener(new VideoEditPlayPauseClickListener(this));
        voiceChangeButton.setOnClickListener(new VideoEditVoiceChangeClickListener(this));
        voiceChangeCancelButton.setOnClickListener(new VideoEditVoiceCancelClickListener(this));
        voiceChangeConfirmButton.setOnClickListener(new VideoEditVoiceConfirmClickListener(this));

        mixingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Opening the mix panel stops playback and swaps the main panel for the mix panel;
                // back or cancel reverses the swap.
                pausePlayers();
                mainLayout.setVisibility(View.GONE);
                mixLayout.setVisibility(View.VISIBLE);
            }
        });

        addMusicCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel drops the music player and resets the source gain and its bar to full. It
                // clears the shared selected path so a later confirm has no stale music, but it
                // leaves musicVolume and its bar unchanged.
                if(musicPlayer != null)
                    musicPlayer.release();
                musicPlayer = null;
                pausePlayers();
                sourceVolumeSeek.setProgress(100);
                sourceVolume = 1f;
                addMusicText.setText("Add Music");
                AppUtils.selectedMusicPath = null;
                mainLayout.setVisibility(View.VISIBLE);
                hideVoiceLayout();
            }
        });

        toneSeek.setOnSeekBarChangeListener(new ToneSeekListener(this));
        sourceVolumeSeek.setOnSeekBarChangeListener(new SourceVolumeSeekListener(this));
        musicVolumeSeek.setOnSeekBarChangeListener(new MusicVolumeSeekListener(this));
        addMusicText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(hostActivity,MusicListActivity.class);
                startActivityForResult(intent,musicRequestCode);
            }
        });
        addMusicConfirmButton.setOnClickListener(new VideoEditAddMusicConfirmClickListener(this));
        resetButton.setOnClickListener(new VideoEditResetClickListener(this));
        fadeInButton.setOnClickListener(new VideoEditFadeInClickListener(this));
        fadeOutButton.setOnClickListener(new VideoEditFadeOutClickListener(this));

        // With no audio track there is nothing to edit. onBackPressed finishes the screen here
        // because the main layout is still visible, but onCreate keeps running, so the setup below
        // still executes.
        if (!AppUtils.hasAudio(videoAudioPath)) {
            AppUtils.showToast(hostActivity, "Video has No Audio. So, No Edit can perform.");
            onBackPressed();
        } else {

            String input = videoAudioPath;
            try {
                // The temp folder is created before ffmpeg writes into it, and a leftover
                // CurrentAudio.aac is deleted so the run writes a fresh file.
                File temp = new File(AppUtils.getOutputFolder(hostActivity)+"/.temp");
                temp.mkdirs();
                File outFile = new File(temp.getAbsolutePath(),"CurrentAudio.aac");
                if(outFile.exists()) outFile.delete();

                // "-map 0:a:0" with "-c copy" takes the first audio stream of the video without
                // re-encoding it.
                FfmpegTask task = new FfmpegTask(hostActivity,new String[]{
                        "ffmpeg",
                        "-i",input,
                        "-c","copy",
                        "-map","0:a:0",
                        "-preset","ultrafast",
                        outFile.getAbsolutePath()},new CurrentAudioCallback(VideoEditActivity.this,outFile));
                task.execute();
            } catch (Exception e) {
                e.toString();
            }
        }

        // These resets run after the extraction task is started; they give each visit to this
        // screen a clean starting state.
        previousAudioPath = null;
        originalAudioPath = null;
        AppUtils.selectedMusicPath = null;
        sourceVolume=1f;
        musicVolume=1f;
        isVoiceChanged = false;

        // Every text view and label is given the same bundled font file.
        titleText.setTypeface(AppUtils.getTypeface(hostActivity, "Poppins-Regular.ttf"));
        startTimeText.setTypeface(AppUtils.getTypeface(hostActivity, "Poppins-Regular.ttf"));
        endTimeText.setTypeface(AppUtils.getTypeface(hostActivity, "Poppins-Regular.ttf"));
        fadeInButton.setTypeface(AppUtils.getTypeface(hostActivity, "Poppins-Regular.ttf"));
        fadeOutButton.setTypeface(AppUtils.getTypeface(hostActivity, "Poppins-Regular.ttf"));

        toneLabel = findViewById(R.id.txt_tone);
        sourceVolumeLabel = findViewById(R.id.txt_sv);
        musicVolumeLabel = findViewById(R.id.txt_mv);

        toneLabel.setTypeface(AppUtils.getTypeface(hostActivity, "Poppins-Regular.ttf"));
        toneValueText.setTypeface(AppUtils.getTypeface(hostActivity, "Poppins-Regular.ttf"));
        sourceVolumeLabel.setTypeface(AppUtils.getTypeface(hostActivity, "Poppins-Regular.ttf"));
        sourceVolumeText.setTypeface(AppUtils.getTypeface(hostActivity, "Poppins-Regular.ttf"));
        musicVolumeLabel.setTypeface(AppUtils.getTypeface(hostActivity, "Poppins-Regular.ttf"));
        musicVolumeText.setTypeface(AppUtils.getTypeface(hostActivity, "Poppins-Regular.ttf"));

        AppUtils.setSize(backImage, 80, 80, false);
        AppUtils.setSize(doneImage, 80, 80, false);

        AppUtils.setSize(centerLayout, 1080, 656, false);
        AppUtils.setSize(playPauseImage, 144, 144, false);

        AppUtils.setMargins(playLayout, 0, 50, 0, 50, true);

        // Buttons are laid out in pairs 458 wide with a 40 margin between them, so the single
        // reset button at 958 spans a full row: 458 + 40 + 458.
        AppUtils.setSize(mixingButton, 458, 172, false);
        AppUtils.setSize(voiceChangeButton, 458, 172, false);
        AppUtils.setSize(fadeInButton, 458, 172, false);
        AppUtils.setSize(fadeOutButton, 458, 172, false);
        AppUtils.setSize(resetButton, 958, 172, false);

        AppUtils.setMargins(voiceChangeButton, 40, 0, 0, 0, true);
        AppUtils.setMargins(fadeInButton, 0, 40, 0, 0, true);
        AppUtils.setMargins(fadeOutButton, 40, 40, 0, 0, true);
        AppUtils.setMargins(resetButton, 0, 40, 0, 0, true);

        AppUtils.setSize(voiceChangeCancelButton, 340, 144, false);
        AppUtils.setSize(voiceChangeConfirmButton, 340, 144, false);
        AppUtils.setMargins(voiceChangeConfirmButton, 40, 0, 0, 0, true);

        AppUtils.setSize(addMusicCancelButton, 340, 144, false);
        AppUtils.setSize(addMusicConfirmButton, 340, 144, false);
        AppUtils.setMargins(addMusicConfirmButton, 40, 0, 0, 0, true);
    }

    @Override
    public void onDestroy() {
        // The repeating progress runnable is removed first so it cannot touch the video view after
        // the activity is gone.
        handler.removeCallbacks(updateProgressRunnable);
        if (audioPlayer != null) {
            audioPlayer.release();
        }
        if (musicPlayer != null) {
            musicPlayer.release();
        }
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Pausing rewinds all players to the start and shows the thumbnail over the video view.
        pausePlayers();
        thumbImage.setVisibility(View.VISIBLE);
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
     * Writes the final MP4 into the output folder, using a name made from the "/Video_" prefix and
     * the ".mp4" extension. The video stream comes from the argument and the audio from
     * originalAudioPath.
     */
    public void exportVideo(String video) {

        File outputDir= new File(AppUtils.getOutputFolder(hostActivity));
        String output = AdUtils.buildOutputPath(outputDir,AdUtils.newPathBuilder(outputDir),"/Video_",".mp4");
        File out = new File(output);
        if(out.exists()) out.delete();

        // The video length in milliseconds is measured with a throwaway MediaPlayer. If setup
        // fails, duration stays 0 and is passed as "0ms".
        long duration = 0;
        MediaPlayer player = new MediaPlayer();
        try{
            player.setDataSource(video);
            player.prepare();

            duration = player.getDuration();

            player.reset();
        }catch (Exception e){
            e.printStackTrace();
        }
        player.release();


        // The command maps the video stream of the first input and the audio of the second, copies
        // the video and encodes the audio to AAC. "-t" cuts the result to the video length, so a
        // longer audio track does not extend it.
        FfmpegTask task = new FfmpegTask(hostActivity, new String[]{
                "ffmpeg",
                "-i" , video,
                "-ss","0",
                "-i",originalAudioPath,
                "-map","0:v:0","-map","1:a:0",
                "-c:v","copy",
                "-c:a","aac",
                "-strict","experimental",
                "-t",duration+"ms",
                "-preset","ultrafast",
                output
        }, new FfmpegCallback() {
            @Override
            public void onStart() {
                progressDialog.show();
            }

            @Override
            public void onSuccess() {
                progressDialog.dismiss();

                // After success the whole .temp folder is deleted, removing every intermediate
                // file written by the extract, fade and mix passes.
                File tempVideo = new File(AdUtils.getStoragePath(hostActivity, new StringBuilder(), "/.temp"));
                AppUtils.deleteFolder(tempVideo);

                // Scanning makes the new file visible to the media store for other apps.
                MediaScannerConnection.scanFile(hostActivity, new String[] { output },
                        new String[] { "video/*" }, null);

                // The player screen reads the new file from AppUtils.videoPath. Earlier screens in
                // the flow are finished through their static references, so back from the player
                // does not return into the editing flow.
                AppUtils.videoPath = output;
                AppUtils.openActivity(hostActivity,Video_Player.class);

                if(CategoryActivity.currentActivity != null)
                    CategoryActivity.currentActivity.finish();

                if(VideoFolderActivity.instance != null)
                    VideoFolderActivity.instance.finish();

                if(SVActivity.currentActivity != null)
                    SVActivity.currentActivity.finish();


                VideoEditActivity.this.finish();
            }

            @Override
            public void onFailure() {

                progressDialog.dismiss();
            }
        });
        task.execute();
    }

    /**
     * mode 1 sets the fade-in label and any other value sets the fade-out label. The label text is
     * what the done button parses later.
     */
    public void showFadeDialog(Button button,int mode) {
        final Dialog dialog = new Dialog(VideoEditActivity.this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.list_popup);

        TextView title = dialog.findViewById(R.id.title);
        title.setTypeface(AppUtils.getTypeface(hostActivity, "Poppins-Regular.ttf"));

        LinearLayout mainLayout = dialog.findViewById(R.id.mainLay);
        AppUtils.setSize(mainLayout, 924, 906, false);

        String[] fades = hostActivity.getResources().getStringArray(R.array.fade);

        if (mode == 1)
            title.setText("Fade In");
        else
            title.setText(("Fade out"));

        GridView gridView = dialog.findViewById(R.id.list);

        // The options come from the "fade" string array; each entry is either "off" or a number of
        // seconds ending in "s".
        final ArrayList<String> list = new ArrayList<String>();
        for (String item : fades) {
            list.add(item);
        }


        gridView.setAdapter(new FadeListAdapter(this,list));

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                String fade = list.get(position);

                // A fade must be shorter than half the video's whole seconds, using integer
                // division. For example, 9500 ms gives 9 s and a half of 4, so "4s" is rejected
                // and "3s" is accepted. "off" is always accepted.
                if(!fade.equals("off")){
                    int seconds = videoView.getDuration()/1000;
                    int half = seconds/2;
                    int fadeLength = Integer.parseInt(list.get(position).replace("s",""));
                    if(half <= fadeLength) AppUtils.showToast(hostActivity,"Audio length is not matched");
                    else {
                        if (mode == 1) {
                            button.setText("Fade In " + list.get(position));
                        }else
                            button.setText("Fade out " + list.get(position));
                    }
                }else{
                    if (mode == 1) {
                        button.setText("Fade In " + list.get(position));
                    }else
                        button.setText("Fade out " + list.get(position));
                }


                // The dialog closes even after a rejected choice, and the button then keeps its
                // previous label.
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Runs in two chained passes. With hasMixedAudio false, the argument is scaled by sourceVolume
     * into toMP32.mp3, which becomes originalAudioPath. The method then calls itself with
     * AppUtils.selectedMusicPath, which is scaled by musicVolume into toMP31.mp3 and amixed with
     * the source.
     */
    public void mixAudio(final String musicPath){
        File temp = new File(AdUtils.getStoragePath(hostActivity,new StringBuilder(),"/.temp"));
        temp.mkdirs();

        String output;
        String filter;

        if(hasMixedAudio){
            output = AdUtils.joinPath(temp,new StringBuilder(),"/toMP31.mp3");
            filter = "volume=" + musicVolume;
        }else{
            output = AdUtils.joinPath(temp,new StringBuilder(),"/toMP32.mp3");
            filter = "volume=" + sourceVolume;
        }

        File out = new File(output);
        if(out.exists()) out.delete();


        String[] command = new String[]{
                "ffmpeg",
                "-i", musicPath,
                "-filter:a",filter,
                "-preset","ultrafast",
                output
        };
        // The progress dialog is shown at the start of each pass and dismissed here only on
        // failure.
        FfmpegCallback callback = new FfmpegCallback() {
            @Override
            public void onStart() {
                progressDialog.show();
            }

            @Override
            public void onSuccess() {

                if(hasMixedAudio){
                    // The music path is replaced by its volume-scaled copy, so the amix below
                    // reads the adjusted music.
                    AppUtils.selectedMusicPath = output;

                    //Now, music has been mixed and we have to mix both audios
                    File temp = new File(AdUtils.getStoragePath(hostActivity,new StringBuilder(),"/.temp"));

                    //Mix audio final output
                    String finalOut = AdUtils.joinPath(temp,AdUtils.newPathBuilder(temp),"/MixAudio.aac");

                    File finalOutputFile = new File(finalOut);
                    if(finalOutputFile.exists()) finalOutputFile.delete();
                    FfmpegCallback callback = new MixCallback(VideoEditActivity.this,finalOut);
                    FfmpegTask task = new FfmpegTask(hostActivity, new String[]{
                            "ffmpeg",
                            "-i", originalAudioPath,
                            "-i",AppUtils.selectedMusicPath,
                            "-filter_complex","amix=inputs=2:duration="+ (AppUtils.getDuration(originalAudioPath) > AppUtils.getDuration(AppUtils.selectedMusicPath) ? "longest" : "shortest"),
                            "-preset","ultrafast",
                            finalOut
                    },callback);

                    task.execute();
                }else {
                    // The scaled source becomes originalAudioPath, and the flag sends the
                    // recursive call down the music-and-amix branch.
                    originalAudioPath = output;
                    hasMixedAudio = true;
                    mixAudio(AppUtils.selectedMusicPath);
                }

            }

            @Override
            public void onFailure() {

                progressDialog.dismiss();
            }
        };
        FfmpegTask task = new FfmpegTask(hostActivity, command, callback);
        task.execute();
    }

    /**
     * Hides both sub panels at once; callers make the main panel visible alongside it.
     */
    public void hideVoiceLayout(){
        voiceChangeLayout.setVisibility(View.GONE);
        mixLayout.setVisibility(View.GONE);
    }

    /**
     * The video is always paused and rewound to 0. The audio players are paused and rewound only
     * if they are playing, so a player that is already paused keeps its position. The button icon
     * is reset to "play".
     */
    public void pausePlayers(){
        videoView.pause();
        videoView.seekTo(0);
        if(audioPlayer != null)
            if(audioPlayer.isPlaying()){
                audioPlayer.pause();
                audioPlayer.seekTo(0);
            }

        if(musicPlayer != null)
            if(musicPlayer.isPlaying()){
                musicPlayer.pause();
                musicPlayer.seekTo(0);
            }

        playPauseImage.setImageResource(R.drawable.play_button);
    }

}
