/*
 * Screen for ordering and merging audio tracks. Tracks arrive through the static selectedTracks
 * list, appear as draggable rows in a DragListView, and on done are rewritten into selectedTracks
 * in their dragged order. The done handler then builds an ffmpeg concat command and runs it with
 * FfmpegTask, writing a new mp3 in the app output folder. selectedTracks must be filled before
 * this activity is created, and progressDialog must exist before DurationTask or the done button
 * use it. An adaptive banner is created after onCreate and is paused, resumed and destroyed with
 * the activity.
 */
package cylatec.mp3cutter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.gms.ads.AdView;
import com.woxthebox.draglistview.DragListView;

import java.io.File;
import java.util.ArrayList;

import unnamed.AdError;
import unnamed.AdRequest;
import unnamed.AdSize;
import unnamed.AdUtils;
import unnamed.AdsInitializer;
import unnamed.AppUtils;
import unnamed.FfmpegTask;
import unnamed.InitializationListener;
import unnamed.ItemPair;
import unnamed.MergeListAdapter;
import unnamed.MergeResultListener;
import unnamed.Song;

public class MergeMusicActivity extends AppCompatActivity {

    /**
     * Input and output at once: it is read to build the rows, then overwritten with the reordered
     * tracks on done.
     */
    public static ArrayList<Song> selectedTracks = new ArrayList<>();
    /**
     * Each row pairs a track with its position in selectedTracks when the screen was created,
     * stored as a Long.
     */
    public ArrayList<ItemPair<Long, Song>> items = new ArrayList<>();
    public TextView titleView;
    public MergeListAdapter adapter;
    public ProgressDialog progressDialog;
    public Activity activity;
    public DragListView dragList;

    public ImageView backButton, doneButton;
    public FrameLayout adContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merge_music);

         activity = this;

        AdsInitializer.initialize(this, new InitializationListener() {
            @Override
            public void onInitializationComplete(AdError adError) {

            }
        });

        adContainer = findViewById(R.id.ad_view_container);
        // Posted so that the banner is built after onCreate returns, when the container is in the
        // window.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                adView = new AdView(activity);
                adView.setAdUnitId(getString(R.string.AdMob_Banner));
                // Place the ad view in the adContainer.
                adContainer.removeAllViews();
                adContainer.addView(adView);
                Display display = getWindowManager().getDefaultDisplay();
                DisplayMetrics outMetrics = AdUtils.getDisplayMetrics(display);
                float widthPixels = (outMetrics.widthPixels);
                float density = outMetrics.density;
                // Banner width in dp: for example, 1080 px at density 2.75 gives 392.
                int adWidth = (int) (widthPixels / density);
                AdSize adSize = AdSize.forWidth(activity, adWidth);
                AdRequest.Builder requestBuilder = AdUtils.newRequestBuilder(adView, adSize);
                AdRequest adRequest = new AdRequest(requestBuilder);
                adView.loadAd(adRequest);
            }
        });

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN); // Hide status bar

        titleView = (TextView) findViewById(R.id.title);
        backButton = (ImageView) findViewById(R.id.back);
        doneButton = (ImageView) findViewById(R.id.done);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        dragList = findViewById(R.id.list);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rebuilt from items, which the drag list reorders, so the merge follows the order
                // shown on screen.
                selectedTracks.clear();
                for (int i = 0; i < items.size(); i++) {
                    selectedTracks.add(items.get(i).second);
                }
                // Only the dialog text changes here; this handler does not show the dialog itself.
                progressDialog.setMessage("Merging...");

                String source = "";

                //creating temp directory
                String outputLocation = AppUtils.getOutputFolder(activity);
                File root = new File(outputLocation);
                // Creates the output folder if it is missing before a file path is built inside
                // it.
                root.mkdirs();
                outputLocation = root.getAbsolutePath();

                // The millisecond timestamp gives each merge its own name. Any existing file at
                // that path is deleted first.
                String fileName = "Merge_" + System.currentTimeMillis() + ".mp3";
                String outputPath = new File(outputLocation, fileName).getAbsolutePath();
                File outputFile = new File(outputPath);
                if (outputFile.exists()) {
                    outputFile.delete();
                }

                // For 3 tracks this gives "[0:0][1:0][2:0]", the first stream of each input. The
                // filter becomes "concat=n=3:v=0:a=1[out]", which joins them into one audio stream
                // labelled out, and -map then selects it.
                for (int i = 0; i < selectedTracks.size(); i++) {
                    source += "[" + i + ":0]";
                }
                String[] complexArgs = {
                        "-filter_complex",
                        source + "concat=n=" + selectedTracks.size() + ":v=0:a=1[out]",
                        "-map", "[out]",
                        "-preset", "ultrafast",
                        outputPath
                };


                // One slot for the program name, two ("-i", path) per track, and the seven
                // trailing arguments. For 3 tracks that is 1 + 6 + 7 = 14.
                int commandLength = 1 + (selectedTracks.size() * 2) + complexArgs.length;
                String[] cmd = new String[commandLength];
                int cmdIndex = 0;
                cmd[cmdIndex++] = "ffmpeg";

                for (int i = 0; i < selectedTracks.size(); i++) {
                    cmd[cmdIndex++] = "-i";
                    cmd[cmdIndex++] = selectedTracks.get(i).path;
                }
                for (int i = 0; i < complexArgs.length; i++) {
                    cmd[cmdIndex++] = complexArgs[i];
                }

                // The listener is given the output path of the merged file.
                MergeResultListener callback = new MergeResultListener(MergeMusicActivity.this, outputPath);
                new FfmpegTask(activity, cmd, callback).execute();

            }
        });


        // items is rebuilt from selectedTracks on each creation, so the rows always match the
        // current input.
        items.clear();
        for (int i = 0; i < selectedTracks.size(); i++) {
            items.add(new ItemPair<>((long) i, selectedTracks.get(i)));
        }

        // Created before DurationTask starts, because its onPreExecute shows this dialog.
        progressDialog = AppUtils.createProgressDialog(activity, "Loading...", false);
        new DurationTask().execute();

        dragList.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new MergeListAdapter(items, R.layout.merge_list_adapter, R.id.drag, true,activity);
        dragList.setAdapter(adapter, false);
        // Rows can only be dragged vertically.
        dragList.setCanDragHorizontally(false);

        /* Change the fonts of views */
        Typeface fontRegular = AppUtils.getTypeface(activity, "Poppins-Regular.ttf");
        titleView.setTypeface(fontRegular);

        /* Change the size of views */
        AppUtils.setSize(backButton, 80, 80, false);
        AppUtils.setSize(doneButton, 80, 80, false);
    }

    /**
     * Shows the shared progress dialog while a background thread adds up AppUtils.getDuration for
     * each selected track's path, then dismisses it.
     */
    public class DurationTask extends AsyncTask<String, String, String> {
        @Override
        public String doInBackground(String... params) {
            long totalDur = 0;
            for (int i = 0; i < selectedTracks.size(); i++) {
                totalDur += AppUtils.getDuration(selectedTracks.get(i).path);
            }
            totalDur = totalDur / 1000;

            return null;
        }

        @Override
        public void onPostExecute(String s) {
            progressDialog.dismiss();
            super.onPostExecute(s);
        }

        @Override
        public void onPreExecute() {
            progressDialog.show();
            super.onPreExecute();
        }
    }

    /**
     * Null until the posted runnable in onCreate runs, which is why every lifecycle method checks
     * it.
     */
    public AdView adView;

    /**
     * The banner is released before the activity tears down.
     */
    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Pausing the banner before super pauses its loading and refresh while the screen is hidden.
     */
    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    /**
     * Resumed after super, which reverses the order used in onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

}
