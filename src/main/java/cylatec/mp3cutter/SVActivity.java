/*
 * Lists the tracks of one folder, passed in through the static selectedFolder, in a single-column
 * RecyclerView titled with the folder's name.
 */
package cylatec.mp3cutter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;

import unnamed.AppUtils;
import unnamed.FileAdapter;
import unnamed.FolderInfo;
import unnamed.Track;

public class SVActivity extends AppCompatActivity {
    public RecyclerView recyclerView;
    public static Activity currentActivity;
    public TextView title;
    public ImageView back;
    public FileAdapter adapter;
    /**
     * Must be set before this activity starts; the track list shown is this folder's videos list
     * itself, not a copy.
     */
    public static FolderInfo selectedFolder;
    public ArrayList<Track> items = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sv);
        currentActivity = SVActivity.this;
        AppUtils.setFullScreen(this);
        // Finishing and returning here stops the rest of onCreate from dereferencing a null
        // folder; the layout has already been set by this point.
        if (selectedFolder == null) {
            finish();
            return;
        }

        title = (TextView) findViewById(R.id.title);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        File file = new File(selectedFolder.path);
        title.setText(file.getName());
        items = selectedFolder.videos;
        recyclerView = findViewById(R.id.list);
        // A grid with a span count of 1 lays items out as a single vertical column.
        recyclerView.setLayoutManager(new GridLayoutManager(currentActivity, 1));
        adapter = new FileAdapter(currentActivity, items);
        recyclerView.setAdapter(adapter);


        title.setTypeface(AppUtils.getTypeface(currentActivity, "Poppins-Regular.ttf"));

        AppUtils.setSize(back, 80, 80, false);
    }

    @Override
    public void onDestroy() {
        // Clears the static reference only if it still points to this instance, so a newer
        // instance's reference is kept.
        if (currentActivity == this) {
            currentActivity = null;
        }
        super.onDestroy();
    }
}
