package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;

import com.google.android.gms.ads.AdView;

import java.io.File;

/** String and path builders, and the banner's metrics and request. */
public class AdUtils {

    /** The app's output folder followed by the suffix. */
    public static String getStoragePath(Context context, StringBuilder builder, String suffix) {
        // Appends to the caller's builder, so pass a fresh one.
        return builder.append(AppUtils.getOutputFolder(context)).append(suffix).toString();
    }

    /** Makes the folder and starts a path in it. */
    public static StringBuilder newPathBuilder(File dir) {
        // Creates the folder and any parents; if it already exists, nothing changes.
        dir.mkdirs();
        return new StringBuilder();
    }

    /**
     * No separator is added, so the name must start with "/", e.g. "/speed.mp3".
     */
    public static String joinPath(File dir, StringBuilder builder, String name) {
        return builder.append(dir.getAbsolutePath()).append(name).toString();
    }

    /** dir + prefix + the current time in ms + extension. */
    public static String buildOutputPath(File dir, StringBuilder builder, String prefix, String extension) {
        // Two calls within the same millisecond give the same path.
        return joinPath(dir, builder, prefix + System.currentTimeMillis() + extension);
    }

    public static DisplayMetrics getDisplayMetrics(Display display) {
        // The display fills a fresh object on each call.
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        return metrics;
    }

    /** Sets the banner's size and starts its request. */
    public static AdRequest.Builder newRequestBuilder(AdView adView, AdSize adSize) {
        adView.setAdSize(adSize);
        return new AdRequest.Builder();
    }
}
