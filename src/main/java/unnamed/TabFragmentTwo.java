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

// My Work, second tab: the videos saved in the output folder
public class TabFragmentTwo extends Fragment {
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
        ArrayList<String> videos = new ArrayList<>();
        File[] files = new File(AppUtils.getOutputFolder(getActivity())).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile() && file.getName().endsWith(".mp4"))
                    videos.add(file.getAbsolutePath());
            }
        }
        Collections.sort(videos);
        recyclerView.setAdapter(new VideoAdapter(videos));
    }
}
