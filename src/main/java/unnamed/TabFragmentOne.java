/*
 * Lists saved audio files. The view sets up a vertical list, and every resume rescans the output
 * folder and sets a new adapter, so files saved since the last visit appear. Subclasses override
 * newAdapter to pick other file endings and another adapter.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import cylatec.mp3cutter.R;

// My Work, first tab: the audio files saved in the output folder
public class TabFragmentOne extends Fragment {
    public RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mywork, container, false);
        recyclerView = view.findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new adapter on each resume reloads the list from disk.
        recyclerView.setAdapter(newAdapter());
    }

    public RecyclerView.Adapter<?> newAdapter() {
        return new SongAdapter(savedFiles(".mp3", ".wav", ".aac"));
    }

    /** The files of the output folder with one of these endings, by name. */
    public ArrayList<String> savedFiles(String... endings) {
        ArrayList<String> paths = new ArrayList<>();
        // listFiles returns null when the folder is missing or can't be read, and the result is
        // then an empty list.
        File[] files = new File(AppUtils.getOutputFolder(getActivity())).listFiles();
        if (files != null) {
            for (File file : files) {
                // Each ending is tested on its own, so a file that matched two endings would be
                // added twice; the endings used here can't both match one name.
                for (String ending : endings) {
                    if (file.isFile() && file.getName().endsWith(ending))
                        paths.add(file.getAbsolutePath());
                }
            }
        }
        // The paths share one folder, so this sorts by file name and is case-sensitive: "B.mp3"
        // comes before "a.mp3".
        Collections.sort(paths);
        return paths;
    }
}
