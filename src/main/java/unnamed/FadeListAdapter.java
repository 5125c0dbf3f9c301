package unnamed;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

import cylatec.mp3cutter.R;

/** The fade options (the `fade` array) in the fade dialog's GridView. */
public class FadeListAdapter extends ArrayAdapter<String> {

    public FadeListAdapter(Context context, ArrayList<String> items) {
        // Each row inflates fade_list_item, and its text goes into fade_text.
        super(context, R.layout.fade_list_item, R.id.fade_text, items);
    }
}
