package cylatec.mp3cutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.FileProvider;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** The host's part for the tests: real files made with Debian's ffmpeg, and what Robolectric's media shadows are told of them. */
public class Host {

    /** Makes a file on the device's storage with ffmpeg (input arguments, then the file name) and tells the host of it. */
    public static String make(String name, String... input) throws Exception {
        // Names are relative to external storage. Parent folders are made so names like
        // "Movies/a.mp4" work.
        File out = new File(Environment.getExternalStorageDirectory(), name);
        out.getParentFile().mkdirs();
        // -y overwrites a file of the same name, such as Movies/v.mp4 made on each round. -v error
        // limits output to errors, which run() puts in its exception.
        List<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-y", "-v", "error"));
        command.addAll(Arrays.asList(input));
        command.add(out.getAbsolutePath());
        run(command.toArray(new String[0]));
        // Registered only after ffmpeg has written the file, since register() probes it.
        register(out.getAbsolutePath());
        return out.getAbsolutePath();
    }

    /** A one-byte file that no player can open. */
    public static String junk(String name) throws Exception {
        File out = new File(Environment.getExternalStorageDirectory(), name);
        out.getParentFile().mkdirs();
        // Never registered, so the retriever holds no metadata for it.
        Files.write(out.toPath(), new byte[]{1});
        return out.getAbsolutePath();
    }

    /** A 48 kHz tone of the given length in seconds. */
    public static String tone(String name, double seconds) throws Exception {
        return make(name, "-f", "lavfi", "-i", "sine=frequency=440:sample_rate=48000:duration=" + seconds);
    }

    /** A small video with a tone as its audio track. */
    public static String video(String name, int seconds) throws Exception {
        return make(name, "-f", "lavfi", "-i", "testsrc=duration=" + seconds + ":size=160x120:rate=10",
                "-f", "lavfi", "-i", "sine=frequency=440:duration=" + seconds, "-c:v", "libx264", "-c:a", "aac", "-shortest");
    }

    /** One field of ffprobe's answer, e.g. probe(path, "format=duration") or probe(path, "stream=channels"). */
    public static String probe(String path, String entry) throws Exception {
        // Only the first audio stream is read, so "stream=" entries describe audio even in a
        // video. A file with no audio gives "".
        return run("ffprobe", "-v", "error", "-select_streams", "a:0", "-show_entries", entry, "-of", "csv=p=0", path).trim();
    }

    public static double seconds(String path) throws Exception {
        // The container's whole length, e.g. "2.000000" gives 2.0.
        return Double.parseDouble(run("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", path).trim());
    }

    /** Tells the metadata retriever the file's real length and whether it has audio. */
    public static void register(String path) throws Exception {
        // Milliseconds, as the retriever reports them: 2.0 s becomes "2000".
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "" + Math.round(seconds(path) * 1000));
        if (!probe(path, "stream=codec_type").isEmpty()) {
            ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO, "yes");
        }
    }

    /** Media players learn each file's real length from ffprobe; FileProvider forgets the last test's storage. */
    public static void players() {
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        // Asked for each data source a shadow player gets. The provider can't throw checked
        // exceptions, so an ffprobe failure is wrapped.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            try {
                // The second argument is the preparation delay, 0 here.
                return new ShadowMediaPlayer.MediaInfo((int) Math.round(seconds(ReflectionHelpers.getField(source, "dataSource")) * 1000), 0);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }

    /** Runs the main looper until the condition holds (ffmpeg runs in real processes), for a minute at most. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // 1200 rounds of 50 ms make the minute. A timeout does not fail here, so the caller's next
        // assertion reports it.
        for (int i = 0; i < 1200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // Runs what was posted just as the condition became true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Destroys a screen that was left: its progress loop is no longer posted and its players are released. */
    public static void destroy(ActivityController<?> screen, Handler handler, Runnable loop, MediaPlayer... players) {
        // Full teardown first, so the checks see what onPause and onDestroy left.
        screen.pause().stop().destroy();
        assertFalse(handler.hasCallbacks(loop));
        for (MediaPlayer player : players) {
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        }
    }

    public static String run(String... command) throws Exception {
        // stderr is merged into the output, which is read whole before waitFor so a full pipe
        // cannot stall the process.
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (process.waitFor() != 0) {
            throw new IllegalStateException(String.join(" ", command) + ": " + output);
        }
        return output;
    }
}
