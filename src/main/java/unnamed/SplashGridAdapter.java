/*
 * Feeds a grid from three parallel lists: names give each label, images give an address that Glide
 * loads, and links give the item returned for a position. The count comes from names, so images
 * and links need at least as many entries.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import cylatec.mp3cutter.R;

public class SplashGridAdapter extends BaseAdapter {
    public Context context;
    public ArrayList<String> links, images, names;

    public SplashGridAdapter(Context context, ArrayList<String> links, ArrayList<String> images, ArrayList<String> names) {
        this.context = context;
        this.links = links;
        this.images = images;
        this.names = names;
    }

    @Override
    public int getCount() {
        return names.size();
    }

    @Override
    public Object getItem(int position) {
        // The item for a position is its link, not its name or image.
        return links.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, since entries carry no id of their own.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled view is reused as it is, and its label and image are set again on every call.
        if (view == null)
            view = LayoutInflater.from(context).inflate(R.layout.splash_grid_item, parent, false);
        ((TextView) view.findViewById(R.id.app_name)).setText(names.get(position));
        // Glide drops any earlier load into a reused image view before starting this one.
        Glide.with(context).load(images.get(position)).into((ImageView) view.findViewById(R.id.app_image));
        return view;
    }
}
