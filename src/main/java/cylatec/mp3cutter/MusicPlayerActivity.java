/*
 * Plays the audio file whose path is held in AppUtils.filePath and offers play and pause, seeking,
 * sharing and deleting. onCreate prepares and starts one MediaPlayer. updateProgress then reposts
 * mUpdateTask every 10 ms to refresh the seek bar and time labels, and that loop keeps running
 * until its callbacks are removed. onPause pauses the player, back navigation resets it, and
 * onDestroy cancels the update loop before releasing it. Share and delete both act on the same
 * file path, and a successful delete also triggers a media rescan.
 */
package cylatec.mp3cutter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdView;

import java.io.File;

import unnamed.AdRequest;
import unnamed.AdSize;
import unnamed.AdError;
import unnamed.AdUtils;
import unnamed.AdsInitializer;
import unnamed.AppUtils;
import unnamed.InitializationListener;
import unnamed.PlaybackCompletionListener;
import unnamed.SeekListener;

public class MusicPlayerActivity extends AppCompatActivity {

    public TextView title;
    public ImageView back;
    public TextView startTime, endTime, filename;
    public ImageView play, art;
    public ImageView delete, share;
    public SeekBar seekBar;
    public MediaPlayer mMediaPlayer;
    /**
     * Created while the activity is constructed on the main thread, so the progress updates it
     * posts run on the UI thread.
     */
    public Handler mHandler = new Handler();
    public Context mContext;
    public AdView adView;
    public FrameLayout adContainer;





    @Override
    public void onBackPressed() {
        // Any failure from reset is ignored so that back navigation still happens.
        try {
            mMediaPlayer.reset();
        } catch (Exception e) {
           e.toString();
        }
        super.onBackPressed();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_player);
        mContext = MusicPlayerActivity.this;
        AdsInitializer.initialize(this, new InitializationListener() {
            @Override
            public void onInitializationComplete(AdError initializationStatus) {

            }
        });

        adContainer = findViewById(R.id.ad_view_container);
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                adView = new AdView(MusicPlayerActivity.this);
                adView.setAdUnitId(getString(R.string.AdMob_Banner));
                adContainer.removeAllViews();
                adContainer.addView(adView);
                Display display = getWindowManager().getDefaultDisplay();
                DisplayMetrics outMetrics = AdUtils.getDisplayMetrics(display);
                float widthPixels = outMetrics.widthPixels;
                float density = outMetrics.density;
                int adWidth = (int) (widthPixels / density);
                AdSize adSize = AdSize.forWidth(MusicPlayerActivity.this,adWidth);

                AdRequest.Builder adBuilder = AdUtils.newRequestBuilder(adView, adSize);
                AdRequest request = new AdRequest(adBuilder);
                adView.loadAd(request);
            }
        });
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        back = (ImageView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        art = (ImageView) findViewById(R.id.art);

        startTime = (TextView) findViewById(R.id.start_time);
        endTime = (TextView) findViewById(R.id.end_time);
        filename = (TextView) findViewById(R.id.filename);
        play = (ImageView) findViewById(R.id.play_pause);
        seekBar = (SeekBar) findViewById(R.id.player_seek);
        delete = (ImageView) findViewById(R.id.delete);
        share = (ImageView) findViewById(R.id.share);


        mMediaPlayer = new MediaPlayer();
        try {
            // prepare runs synchronously. If any step here throws, play and seek are disabled and
            // no completion listener is attached.
            mMediaPlayer.setDataSource(AppUtils.filePath);
            mMediaPlayer.prepare();
            mMediaPlayer.start();
            updateProgress();
            mMediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(this));
        } catch (Exception e) {
            AppUtils.showToast(mContext, "Error Loading Audio");
            play.setEnabled(false);
            seekBar.setEnabled(false);
        }
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pausing leaves the progress loop running; it only refreshes the same position.
                if (mMediaPlayer.isPlaying()) {
                    mMediaPlayer.pause();
                    play.setImageResource(R.drawable.play_button1);
                } else {
                    // Clears the pending tick first so that calling updateProgress does not start
                    // a second loop alongside the existing one.
                    mHandler.removeCallbacksAndMessages(null);
                    updateProgress();
                    mMediaPlayer.start();
                    play.setImageResource(R.drawable.pause_button1);
                }
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekListener(this));
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("audio/*");
                    File file = new File(AppUtils.filePath);
                    // The authority must match a FileProvider declared for this package. An
                    // exception from getUriForFile, for example when the file lies outside the
                    // provider's configured paths, leads to the "Share Failed" toast.
                    Uri uri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".provider", file);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    startActivity(Intent.createChooser(shareIntent, "Share Audio"));
                } catch (Exception e) {
                    AppUtils.showToast(mContext, "Share Failed");
                }
            }
        });
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls the pause handler directly, which pauses both playback and the ad and
                // shows the play icon while the dialog is open.
                onPause();
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mContext);
                dialogBuilder.setTitle("Confirm Delete !");
                dialogBuilder.setMessage("Are you sure to Delete Audio??");
                dialogBuilder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        dialog.dismiss();


                        File file = new File(AppUtils.filePath);
                        // The media store is rescanned only when the delete succeeds; otherwise no
                        // message is shown.
                        if (file.delete()) {

                            MediaScannerConnection.scanFile(mContext, new String[]{AppUtils.filePath}, new String[]{"audio/*"}, null);
                            Toast.makeText(mContext, "File Deleted", Toast.LENGTH_SHORT).show();
                        }
                        // Leaves the screen whether or not the file was deleted.
                        onBackPressed();
                    }
                });
                dialogBuilder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        dialog.dismiss();
                    }
                });
                dialogBuilder.create().show();
            }
        });
        title.setTypeface(AppUtils.getTypeface(mContext, "Poppins-Regular.ttf"));
        startTime.setTypeface(AppUtils.getTypeface(mContext, "Poppins-Regular.ttf"));
        endTime.setTypeface(AppUtils.getTypeface(mContext, "Poppins-Regular.ttf"));

        filename.setTypeface(AppUtils.getTypeface(mContext, "Poppins-Regular.ttf"));
        AppUtils.setSize(back, 80, 80, false);
        AppUtils.setSize(play, 168, 168, false);
        AppUtils.setMargins(play, 0, 50, 0, 50, true);
        AppUtils.setSize(art, 803, 802, false);

        AppUtils.setSize(share, 398, 144, false);
        AppUtils.setSize(delete, 398, 144, false);

        AppUtils.setMargins(delete, 0, 100, 0, 0, true);
        AppUtils.setMargins(share, 60, 100, 0, 0, true);

        // Shows only the last path segment; for example, a path ending in /music/song.mp3 is shown
        // as "song.mp3".
        File filepath = new File(AppUtils.filePath);
        filename.setText(filepath.getName());
       
     

    }

    @Override
    public void onDestroy() {
        // The update loop is cancelled before release, so no later tick queries a released player.
        mHandler.removeCallbacks(mUpdateTask);
        mMediaPlayer.release();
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
        try {
            // The try keeps a player that failed to load from breaking the pause path.
            mMediaPlayer.pause();
            play.setImageResource(R.drawable.play_button1);
        } catch (Exception e) {
            e.toString();
        }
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
     * Sets the seek bar maximum to the duration in milliseconds and its progress to the current
     * position, so bar units are milliseconds. It then schedules itself again through mUpdateTask
     * 10 ms later, about 100 refreshes per second. Any exception skips the repost, which ends the
     * loop.
     */
    public void updateProgress() {
        try {
            endTime.setText(AppUtils.formatTime(mMediaPlayer.getDuration()));
            seekBar.setMax(mMediaPlayer.getDuration()); // Set Max Value to SeekBar
            startTime.setText(AppUtils.formatTime(mMediaPlayer.getCurrentPosition()));
            seekBar.setProgress(mMediaPlayer.getCurrentPosition()); // Set Progress
            mHandler.postDelayed(mUpdateTask, 10);

        } catch (Exception e) {
            e.toString();
        }
    }

    /**
     * Trampoline that lets the handler repost updateProgress; removing this Runnable's callbacks
     * is what stops the loop.
     */
    public Runnable mUpdateTask = new Runnable() {
        @Override
        public void run() {
            updateProgress();
        }
    };

}
