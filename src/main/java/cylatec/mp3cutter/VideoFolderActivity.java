/*
 * Shows the device's videos grouped by the folder they sit in, as a two-column grid. Each time the
 * screen resumes, a background task queries the media store for videos sorted newest-modified
 * first. It builds a Track for every row that has a duration, then buckets those tracks into
 * FolderInfo entries keyed by parent directory path. On the main thread the finished folder list
 * replaces the contents of the list the adapter was built with. The flat video list is shared
 * between the activity and the task and is cleared before each load.
 */
package cylatec.mp3cutter;

import android.app.Activity;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;

import unnamed.AppUtils;
import unnamed.FolderInfo;
import unnamed.Track;
import unnamed.VideoFolderAdapter;

public class VideoFolderActivity extends AppCompatActivity {
   /**
    * Static reference set in onCreate; it serves as the Context for the layout manager, adapter
    * and typeface, and for the task's content resolver.
    */
   public static Activity instance;
   public RecyclerView recyclerView;
   public TextView titleView;
   public ImageView backButton;
   public VideoFolderAdapter adapter;
   /**
    * The adapter is given this exact list object, so it is only changed in place (clear and
    * addAll); assigning a new list would leave the adapter showing the old one.
    */
   public ArrayList<FolderInfo> folders = new ArrayList<>();
   /**
    * Flat list of every video from the latest query, filled by the background task.
    */
   public ArrayList<Track> videos = new ArrayList<>();

   public void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      this.setContentView(R.layout.activity_video_folder);
      instance = this;
      AppUtils.setFullScreen(this);
      this.titleView = (TextView)this.findViewById(R.id.title);
      this.backButton = (ImageView)this.findViewById(R.id.back);
      this.backButton.setOnClickListener(new View.OnClickListener() {
         public void onClick(View view) {
            VideoFolderActivity.this.onBackPressed();
         }
      });
      this.recyclerView = (RecyclerView)this.findViewById(R.id.list);
      this.recyclerView.setLayoutManager(new GridLayoutManager(instance, 2));
      this.adapter = new VideoFolderAdapter(instance, this.folders);
      this.recyclerView.setAdapter(this.adapter);
      this.titleView.setTypeface(AppUtils.getTypeface(instance, "Poppins-Regular.ttf"));
      AppUtils.setSize(this.backButton, 80, 80, false);
   }

   /**
    * Reloading on every resume lets changes made while the screen was hidden show up.
    */
   public void onResume() {
      super.onResume();
      (new LoadVideosTask()).execute();
   }

   /**
    * Parameters and progress are unused and the result is always null; only the side effects on
    * the two lists matter.
    */
   public class LoadVideosTask extends AsyncTask<String, String, String> {
      // built in the background, handed to the adapter's list on the main thread
      public ArrayList<FolderInfo> folders = new ArrayList<>();

      public void onPreExecute() {
         // Clearing on the main thread before the query starts keeps repeated resumes from piling
         // up duplicate tracks.
         VideoFolderActivity.this.videos.clear();
         super.onPreExecute();
      }

      public String doInBackground(String... params) {
         // Because rows arrive newest first, folders end up ordered by their newest video and each
         // folder keeps its videos in that order.
         Cursor cursor = VideoFolderActivity.instance.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{"_id", "_data", "_display_name", "duration", "width", "height", "mime_type"}, null, null, "date_modified DESC");
         // A null cursor or an empty result skips straight to grouping, which then produces no
         // folders.
         if (cursor != null && cursor.moveToFirst()) {
            while(true) {
               String displayName = cursor.getString(cursor.getColumnIndex("_display_name"));
               String durationValue = cursor.getString(cursor.getColumnIndex("duration"));
               // Rows without a duration are skipped entirely: the loop either moves to the next
               // row or ends.
               if (durationValue == null) {
                  if (cursor.moveToNext()) {
                     continue;
                  }
                  break;
               }

               String duration;
               try {
                  // A duration that fails to parse still adds the track, just with an empty
                  // duration text.
                  duration = AppUtils.formatTime(Long.parseLong(durationValue));
               } catch (Exception e) {
                  e.toString();
                  duration = "";
               }

               // Resolution is built as width x height, e.g. 1920 and 1080 give "1920x1080"; a
               // null column becomes the text "null" through string concatenation.
               VideoFolderActivity.this.videos.add(new Track(displayName, cursor.getString(cursor.getColumnIndex("_data")), duration, cursor.getString(cursor.getColumnIndex("mime_type")), cursor.getString(cursor.getColumnIndex("width")) + "x" + cursor.getString(cursor.getColumnIndex("height"))));
               if (!cursor.moveToNext()) {
                  break;
               }
            }
         }

         if (cursor != null) {
            cursor.close();
         }

         // Group the videos by their parent folder
         for(int i = 0; i < VideoFolderActivity.this.videos.size(); ++i) {
            // For "/storage/emulated/0/DCIM/a.mp4" the parent is "/storage/emulated/0/DCIM", which
            // is the grouping key.
            String parent = (new File(VideoFolderActivity.this.videos.get(i).path)).getParent();
            boolean found = false;
            int foundIndex = 0;

            // Linear search over all folders for each video. A path is only added when it is not
            // found, so at most one entry matches.
            for(int j = 0; j < this.folders.size(); ++j) {
               if (this.folders.get(j).path.equals(parent)) {
                  found = true;
                  foundIndex = j;
               }
            }

            if (found) {
               this.folders.get(foundIndex).videos.add(VideoFolderActivity.this.videos.get(i));
            } else {
               ArrayList folderVideos = new ArrayList();
               folderVideos.add(VideoFolderActivity.this.videos.get(i));
               this.folders.add(new FolderInfo(parent, folderVideos));
            }
         }

         return null;
      }

      /**
       * Runs on the main thread, so the shared list is swapped and the adapter notified without
       * touching it from the worker.
       */
      public void onPostExecute(String result) {
         super.onPostExecute(result);
         VideoFolderActivity.this.folders.clear();
         VideoFolderActivity.this.folders.addAll(this.folders);
         VideoFolderActivity.this.adapter.notifyDataSetChanged();
      }
   }
}
