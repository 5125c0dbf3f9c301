package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import cylatec.mp3cutter.R;

/** The fade options (the `fade` array) in the fade dialog's GridView. */
public class FadeListAdapter extends BaseAdapter {
    public Context context;
    public ArrayList<String> items;

    public FadeListAdapter(Context context, ArrayList<String> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.fade_list_item, parent, false);
        TextView text = convertView.findViewById(R.id.fade_text);
        text.setText(items.get(position));
        return convertView;
    }
}
