package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;

import com.google.android.gms.ads.AdView;

import java.io.File;

/** Outlined helpers: string and path builders, and the banner's metrics and request. */
public class AdUtils {

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder newStringBuilder(String start) {
        return newBuilder(start);
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    /** The app's output folder followed by the suffix. */
    public static String getStoragePath(Context context, StringBuilder builder, String suffix) {
        return builder.append(AppUtils.getOutputFolder(context)).append(suffix).toString();
    }

    public static String buildAppPath(Context context, StringBuilder builder, String suffix) {
        return getStoragePath(context, builder, suffix);
    }

    public static String buildFolderPath(Context context, StringBuilder builder, String suffix) {
        return getStoragePath(context, builder, suffix);
    }

    public static String buildDirPath(Context context, StringBuilder builder, String suffix) {
        return getStoragePath(context, builder, suffix);
    }

    public static String buildTempPath(Context context, StringBuilder builder, String suffix) {
        return getStoragePath(context, builder, suffix);
    }

    public static String appendStoragePath(Context context, StringBuilder builder, String suffix) {
        return getStoragePath(context, builder, suffix);
    }

    /** Makes the folder and starts a path in it. */
    public static StringBuilder newPathBuilder(File dir) {
        dir.mkdirs();
        return new StringBuilder();
    }

    public static StringBuilder getAbsolutePath(File dir) {
        return newPathBuilder(dir);
    }

    public static StringBuilder getFileIndex(File dir) {
        return newPathBuilder(dir);
    }

    public static StringBuilder getBaseName(File dir) {
        return newPathBuilder(dir);
    }

    public static StringBuilder pathBuilder(File dir) {
        return newPathBuilder(dir);
    }

    public static StringBuilder prepareDir(File dir) {
        return newPathBuilder(dir);
    }

    public static StringBuilder folderPath(File dir) {
        return newPathBuilder(dir);
    }

    public static StringBuilder checkDirectory(File dir) {
        return newPathBuilder(dir);
    }

    public static String buildChildPath(File dir, StringBuilder builder, String name) {
        return builder.append(dir.getAbsolutePath()).append(name).toString();
    }

    public static String joinPath(File dir, StringBuilder builder, String name) {
        return buildChildPath(dir, builder, name);
    }

    public static String childPath(File dir, StringBuilder builder, String name) {
        return buildChildPath(dir, builder, name);
    }

    public static String buildPath(File dir, StringBuilder builder, String name) {
        return buildChildPath(dir, builder, name);
    }

    public static String buildFilePath(File dir, StringBuilder builder, String name) {
        return buildChildPath(dir, builder, name);
    }

    /** dir + prefix + the current time in ms + extension. */
    public static String buildOutputPath(File dir, StringBuilder builder, String prefix, String extension) {
        return buildChildPath(dir, builder, prefix + System.currentTimeMillis() + extension);
    }

    public static String buildFilePath(File dir, StringBuilder builder, String prefix, String extension) {
        return buildOutputPath(dir, builder, prefix, extension);
    }

    public static String createOutputFile(File dir, StringBuilder builder, String prefix, String extension) {
        return buildOutputPath(dir, builder, prefix, extension);
    }

    public static String buildUniquePath(File dir, StringBuilder builder, String prefix, String extension) {
        return buildOutputPath(dir, builder, prefix, extension);
    }

    public static DisplayMetrics getDisplayMetrics(Display display) {
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        return metrics;
    }

    public static DisplayMetrics getMetrics(Display display) {
        return getDisplayMetrics(display);
    }

    /** Sets the banner's size and starts its request. */
    public static AdRequest.Builder newRequestBuilder(AdView adView, AdSize adSize) {
        adView.setAdSize(adSize);
        return new AdRequest.Builder();
    }

    public static AdRequest.Builder applyAdSize(AdView adView, AdSize adSize) {
        return newRequestBuilder(adView, adSize);
    }

    public static AdRequest.Builder buildAdRequest(AdView adView, AdSize adSize) {
        return newRequestBuilder(adView, adSize);
    }

    public static AdRequest.Builder buildAdRequestBuilder(AdView adView, AdSize adSize) {
        return newRequestBuilder(adView, adSize);
    }

    public static AdRequest.Builder createRequestBuilder(AdView adView, AdSize adSize) {
        return newRequestBuilder(adView, adSize);
    }

    public static AdRequest.Builder prepareAdRequest(AdView adView, AdSize adSize) {
        return newRequestBuilder(adView, adSize);
    }
}
