/*
 * Lets the user pick two or more audio files from external storage and hand them to the merge
 * screen. In onCreate, LoadMusicTask runs findMusicFiles off the main thread to fill items with
 * every non-empty, non-hidden .mp3, .aac or .wav file. On completion it sorts them with
 * TitleComparator and binds a SongListAdapter that shares both items and selectedItems. Tapping a
 * row toggles that song in selectedItems, and the done button passes that same list to
 * MergeMusicActivity. A banner ad is built once the container has been laid out, and it follows
 * the activity's pause, resume and destroy calls.
 */
package cylatec.mp3cutter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import unnamed.AdRequest;
import unnamed.AdSize;
import unnamed.AdError;
import unnamed.AdUtils;
import unnamed.AdsInitializer;
import unnamed.AppUtils;
import unnamed.InitializationListener;
import unnamed.SearchTextWatcher;
import unnamed.DelayedTask;
import unnamed.Song;
import unnamed.SongListAdapter;

public class MusicListActivity2 extends AppCompatActivity {

    /**
     * Set in onCreate and used as the Context for toasts, typefaces, the adapter and opening the
     * merge screen.
     */
    public static Activity currentActivity;
    public TextView title;
    public ImageView back, done;
    public ListView listView;
    public SongListAdapter adapter;
    public EditText search;
    public ProgressDialog dialog;
    public AdView adView;

    /**
     * The position of a character in this string is its sort rank: digits are 0 to 9, uppercase
     * letters 10 to 35 and lowercase letters 36 to 61; any other character gets -1.
     */
    public String ALPHABET = "0123456789" + "ABCDEFGHIJKLMNOPQRSTUVWXYZ" + "abcdefghijklmnopqrstuvwxyz";
    /**
     * Filled on the background thread by findMusicFiles and only read on the main thread once
     * onPostExecute has run.
     */
    public ArrayList<Song> items = new ArrayList<>();
    /**
     * Shared by reference with the adapter and later with MergeMusicActivity.selectedTracks, so
     * changes here are seen by both.
     */
    public ArrayList<Song> selectedItems = new ArrayList<>();
    public FrameLayout adContainer;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_list);
        currentActivity = MusicListActivity2.this;
        AdsInitializer.initialize(this, new InitializationListener() {
            @Override
            public void onInitializationComplete(AdError initializationStatus) {

            }
        });

        adContainer = findViewById(R.id.ad_view_container);
        // Posting defers ad creation until the container has been attached and measured, so the
        // window metrics are ready.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                adView = new AdView(MusicListActivity2.this);
                adView.setAdUnitId(getString(R.string.AdMob_Banner));
                adContainer.removeAllViews();
                adContainer.addView(adView);
                Display display = getWindowManager().getDefaultDisplay();
                DisplayMetrics outMetrics = AdUtils.getDisplayMetrics(display);
                float widthPixels = outMetrics.widthPixels;
                float density = outMetrics.density;
                // Converts pixels to dp for the adaptive banner size; for example, 1080 px at
                // density 2.75 gives 392 dp after truncation.
                int adWidth = (int) (widthPixels / density);
                AdSize adSize = AdSize.forWidth(MusicListActivity2.this,adWidth);

                AdRequest.Builder adBuilder = AdUtils.newRequestBuilder(adView, adSize);
                AdRequest request = new AdRequest(adBuilder);
                adView.loadAd(request);
            }
        });

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        title = (TextView) findViewById(R.id.title);
        back = (ImageView) findViewById(R.id.back);
        done = (ImageView) findViewById(R.id.done);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        listView = (ListView) findViewById(R.id.music_list);
        search = (EditText) findViewById(R.id.search);
        dialog = new ProgressDialog(MusicListActivity2.this);
        dialog.setCancelable(false);
        dialog.setMessage("Loading...");

        selectedItems.clear();
        items.clear();
        // adapter stays null until onPostExecute, but the list has no rows before then, so the
        // click handler below cannot run early.
        new LoadMusicTask().execute();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                Song song = items.get(position);
                //Define the condition if Item exist in list then it delete the item else it add the item in listview
                boolean isSelected = false;
                int selectedIndex = 0;
                // Matches by file path rather than object identity; if the path appears more than
                // once, the last match's index is the one removed.
                for (int i = 0; i < selectedItems.size(); i++) {
                    if (selectedItems.get(i).path.equals(song.path)) {
                        isSelected = true;
                        selectedIndex = i;
                    }
                }
                if (isSelected) {
                    selectedItems.remove(selectedIndex);
                } else {
                    selectedItems.add(song);
                }
                // Redraws the rows so the adapter, which holds selectedItems, can show the new
                // selection state.
                adapter.notifyDataSetChanged();
            }
        });
        ((View) done.getParent()).setVisibility(View.VISIBLE);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With zero or one song selected, only a toast is shown.
                if (selectedItems.size() < 2)
                    AppUtils.showToast(currentActivity, "Minimum 2 files");
                else {
                    // Assigns the same list object, not a copy, so the merge screen reads whatever
                    // this activity holds in selectedItems.
                    MergeMusicActivity.selectedTracks = selectedItems;
                    AppUtils.openActivity(currentActivity, MergeMusicActivity.class);
                }
            }
        });
        title.setTypeface(AppUtils.getTypeface(currentActivity, "Poppins-Regular.ttf"));
        search.setTypeface(AppUtils.getTypeface(currentActivity, "Poppins-Regular.ttf"));
        AppUtils.setSize(back, 80, 80, false);
        AppUtils.setSize(done, 80, 80, false);
        LinearLayout lay = (LinearLayout) findViewById(R.id.search_lay);
        AppUtils.setSize(lay, 890, 166, false);
        AppUtils.setMargins(lay, 0, 50, 0, 0, false);

  
    }

    @Override
    public void onDestroy() {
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
     * Depth-first walk that appends matches to items and skips dot-prefixed directories. Each
     * recursion level has its own try, so an exception stops only the directory where it happened.
     * For example, when listFiles returns null for an unreadable directory, the loop throws, that
     * directory contributes nothing, and the caller's loop carries on.
     */
    public void findMusicFiles(File dir) {
        try {
            File[] listFile = dir.listFiles();
            for (File file : listFile) {
                if (file.isDirectory()) {
                    if (!file.getName().startsWith("."))
                        findMusicFiles(file);
                } else if (file.isFile() && file.canRead()) {
                    // Zero-length files are skipped, and the extension check is case-sensitive, so
                    // a name ending in .MP3 is not added.
                    if (file.length() > 0)
                        //Exclude hidden files
                        if (!file.getName().startsWith("."))
                            if (file.getName().endsWith(".mp3") || file.getName().endsWith(".aac") || file.getName().endsWith(".wav"))
                                items.add(new Song(file.getName(), file.getAbsolutePath()));
                }
            }
        } catch (Exception e) {
            e.toString();
        }
    }

    //Custom comparator
    public class TitleComparator implements Comparator {
        /**
         * Compares song names by rank in ALPHABET, one character at a time, up to the shorter
         * length, and stops at the first position where the ranks differ. Characters outside
         * ALPHABET all rank -1, so a space and a dash at the same position count as equal. For
         * example, "Abc" against "abd" stops at index 0 with 10 - 36 = -26, so the uppercase name
         * sorts first.
         */
        public int compare(Object a, Object b) {
            Song songA = (Song) a;
            Song songB = (Song) b;

            // Get two strings.
            String stringA = songA.name;
            String stringB = songB.name;

            // Save length of strings.
            int lengthA = stringA.length();
            int lengthB = stringB.length();

            // Compare one character at a time.
            int valueA = 0;
            int valueB = 0;
            for (int i = 0; i < Math.min(lengthA, lengthB) && (valueA == valueB); i++) {
                valueA = ALPHABET.indexOf(stringA.charAt(i));
                valueB = ALPHABET.indexOf(stringB.charAt(i));
            }

            // This branch is reached only when every compared position matched; then the shorter
            // name sorts first. For example, "ab" against "abc" returns 2 - 3 = -1.
            if (valueA == valueB && stringA.length() != stringB.length()) {
                return lengthA - lengthB;
            } else {
                return valueA - valueB;
            }
        }
    }

    /**
     * onPreExecute clears items and shows the blocking dialog on the main thread, doInBackground
     * does the file scan, and onPostExecute sorts, binds the adapter and installs the search
     * listener.
     */
    public class LoadMusicTask extends AsyncTask<String, Integer, String> {


        @Override
        public void onPreExecute() {
            items.clear();
            dialog.show();
            super.onPreExecute();
        }

        @Override
        public String doInBackground(String... strings) {

            // The string concatenation turns the storage root File into its path string before it
            // is wrapped in a new File.
            findMusicFiles(new File("" + Environment.getExternalStorageDirectory()));
            return null;
        }

        @Override
        public void onPostExecute(String s) {
            //Sort AZ
            Collections.sort(items, new TitleComparator());

            dialog.dismiss();
            // The adapter is created only after sorting, so list positions match the sorted order
            // in items that the click handler uses.
            adapter = new SongListAdapter(currentActivity, items, selectedItems);
            listView.setAdapter(adapter);
            search.addTextChangedListener(new SearchTextWatcher(this));
            dialog.dismiss();
            new Handler().postDelayed(new DelayedTask(this),1000);
            super.onPostExecute(s);
        }

    }
}
