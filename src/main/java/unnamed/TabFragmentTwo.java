package unnamed;

import androidx.recyclerview.widget.RecyclerView;

// My Work, second tab: the videos saved in the output folder
public class TabFragmentTwo extends TabFragmentOne {

    @Override
    public RecyclerView.Adapter<?> newAdapter() {
        return new VideoAdapter(savedFiles(".mp4"));
    }
}
