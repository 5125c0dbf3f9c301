/*
 * Lists video folders in a recycler view, showing each folder's last path segment as its row label
 * and attaching a click listener that carries this adapter and the folder's info.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;

import cylatec.mp3cutter.R;
import cylatec.mp3cutter.adapter.FolderClickListener;

public class VideoFolderAdapter extends RecyclerView.Adapter<VideoFolderAdapter.Holder> {
    public static int folderRequestCode = 116;
    public Activity activity;
    public ArrayList<FolderInfo> folders;

    public VideoFolderAdapter(Activity activity, ArrayList<FolderInfo> folders) {
        this.activity = activity;
        this.folders = folders;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, as RecyclerView attaches rows itself.
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.video_folder_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        FolderInfo folder = folders.get(position);
        // Only the final path name is shown, so a path like /sdcard/Movies shows as Movies.
        holder.name.setText(new File(folder.path).getName());
        holder.itemView.setOnClickListener(new FolderClickListener(this, folder));
    }

    @Override
    public int getItemCount() {
        // Reads the live size of the list passed in, so later changes to that list need a notify
        // call to refresh.
        return folders.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public TextView name;

        public Holder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
        }
    }
}
