/*
 * Holds static state shared between screens: the screen size used for scaling, the current music,
 * video and saved-file paths, and the activity used to launch others. It also has small helpers
 * for layout, media metadata, files and saving. init must run before launch, and screenWidth and
 * screenHeight must be set before setSize or setMargins, or every scaled size is 0. A save ends in
 * finishSave, which removes the temp folder, stores the output in filePath, has the media scanner
 * index it and opens the player.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import cylatec.mp3cutter.CategoryActivity;
import cylatec.mp3cutter.MusicPlayerActivity;
import cylatec.mp3cutter.R;

/** The app's static helpers and the values handed between screens. */
public class AppUtils {

    /**
     * Left at 0 until assigned, and every scaled size is 0 until then.
     */
    public static int screenWidth, screenHeight;
    /**
     * Shared by reference between screens. finishSave sets filePath just before it opens the
     * player screen.
     */
    public static String selectedMusicPath, videoPath, filePath;
    public static Activity activity;

    public static void init(Activity host) {
        activity = host;
    }

    /**
     * Uses the activity given to init, so a call made before init throws NullPointerException.
     */
    public static void launch(int requestCode, Class<?> screen) {
        activity.startActivityForResult(new Intent(activity, screen), requestCode);
    }

    /** Sizes are in a 1080x1920 design: widths scale by the screen width, heights by the height (or the width). */
    public static void setSize(View view, int width, int height, boolean byWidth) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // The multiply comes before the divide and the result is truncated: a 540 design width on
        // a 720-wide screen gives 540*720/1080 = 360.
        params.width = width * screenWidth / 1080;
        // byWidth keeps a design square: 300x300 on a 720x1600 screen gives 200x200 with byWidth,
        // and 200x250 without it.
        params.height = byWidth ? height * screenWidth / 1080 : height * screenHeight / 1920;
        view.setLayoutParams(params);
    }

    public static void setMargins(View view, int left, int top, int right, int bottom, boolean byWidth) {
        // The cast fails with ClassCastException if the parent's layout params carry no margins.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // Left and right always scale by width; only top and bottom switch. A top margin of 96 on
        // 720x1600 gives 64 with byWidth and 80 without.
        int vertical = byWidth ? screenWidth : screenHeight, design = byWidth ? 1080 : 1920;
        params.setMargins(left * screenWidth / 1080, top * vertical / design, right * screenWidth / 1080, bottom * vertical / design);
        view.setLayoutParams(params);
    }

    public static Typeface getTypeface(Context context, String name) {
        return Typeface.createFromAsset(context.getAssets(), name);
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void openActivity(Activity from, Class<?> screen) {
        from.startActivity(new Intent(from, screen));
    }

    public static ProgressDialog createProgressDialog(Context context, String message, boolean cancelable) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        return dialog;
    }

    public static int getColor(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }

    public static ArrayList<String> toList(String[] items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    /** HH:MM:SS, also an ffmpeg -ss/-t argument. */
    public static String formatTime(long ms) {
        // The fraction of a second is dropped and hours do not wrap: 61999 ms gives 00:01:01, and
        // 90000000 ms gives 25:00:00.
        long seconds = ms / 1000;
        return String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    public static void copyFile(File source, File target) throws IOException {
        // An existing target is truncated and overwritten. Both streams close even when a read or
        // write throws.
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        }
    }

    /**
     * Depth-first: children go before their folder, since a non-empty directory cannot be deleted.
     * listFiles is null for a plain file or a missing path, so the same call deletes a single
     * file. Results of delete are ignored.
     */
    public static void deleteFolder(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFolder(child);
            }
        }
        file.delete();
    }

    /** The app's folder on external storage, where results are saved and listed. */
    public static String getOutputFolder(Context context) {
        File folder = new File(Environment.getExternalStorageDirectory(), context.getString(R.string.app_name));
        // An existing folder is fine, and the result of mkdirs is not checked.
        folder.mkdirs();
        return folder.getAbsolutePath();
    }

    public static long getDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // The metadata is milliseconds as text, and missing metadata gives 0.
            return duration == null ? 0 : Long.parseLong(duration);
        } finally {
            // Releases the retriever even when setDataSource throws; that exception still reaches
            // the caller.
            release(retriever);
        }
    }

    public static boolean hasAudio(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            // Only the value "yes" counts, so null or any other value gives false.
            return "yes".equals(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO));
        } finally {
            release(retriever);
        }
    }

    public static void release(MediaMetadataRetriever retriever) {
        try {
            retriever.release();
        } catch (IOException e) {
            e.toString();
        }
    }

    public static void setFullScreen(Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /** Finishes a save: the .temp folder goes, and the player opens on the saved file. */
    public static void finishSave(Activity activity, ProgressDialog progressDialog, String outputPath) {
        // Removes the .temp folder under the output folder, along with any intermediate files,
        // before the player opens.
        deleteFolder(new File(getOutputFolder(activity) + "/.temp"));
        progressDialog.dismiss();
        filePath = outputPath;
        // Indexes the new file so that media listings include it; no completion callback is used.
        MediaScannerConnection.scanFile(activity, new String[]{filePath}, new String[]{"audio/*"}, null);
        openActivity(activity, MusicPlayerActivity.class);
        // Also finishes the recorded category screen, so neither it nor this screen stays on the
        // back stack under the player.
        if (CategoryActivity.currentActivity != null) {
            CategoryActivity.currentActivity.finish();
        }
        activity.finish();
    }
}
