/*
 * Checks the start screen and the screens it leads to. These are the storage permission request,
 * the "more apps" grid fed by a local HTTP server on R.string.api_url's port and cached in
 * AppPreferences with a fetch time, Share, Rate and Privacy, the exit screen with its dialog, and
 * the My Work tabs. Most tests build MainActivity through start(), then use next(), which asserts
 * the target class of each started intent before the test builds that activity from it. Tests that
 * need server data start a separate JVM through serve() and kill it in a finally block, so a
 * failing assertion does not leave the port taken.
 */
package cylatec.mp3cutter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import com.sun.net.httpserver.HttpServer;

import unnamed.AppPreferences;
import unnamed.AppUtils;
import unnamed.TabFragmentOne;
import unnamed.TabFragmentTwo;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * This text is shared by Share and opened by Rate; the exit dialog's Rate adds a language
     * parameter to it.
     */
    static final String STORE = "https://play.google.com/store/apps/details?id=cylatec.mp3cutter";
    /**
     * App names the launched server is expected to list, in grid order.
     */
    static final List<String> SPLASH = Arrays.asList("VLC for Android", "Shazam", "Podcast Addict", "Musicolet Music Player");

    @Test // start asks for the storage permissions only while they are not granted
    public void startAsksForStoragePermissions() {
        MainActivity main = start();
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        // Request code 10 and both storage permissions, read then write, are expected in one
        // request.
        assertEquals(10, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Once both are granted, a fresh start requests nothing.
        assertNull(shadowOf(start()).getLastRequestedPermission());
    }

    @Test // more apps: the server's splash list, kept six hours, a tap opens the app's link
    public void moreAppsComeFromServerAndAreKeptSixHours() throws Exception {
        Process server = serve();
        try {
            MainActivity main = start();
            // The grid gets its adapter only after the server answers, so the test waits for it.
            Host.idleUntil(() -> main.splashGrid.getAdapter() != null);
            assertEquals(SPLASH, shown(main.splashGrid));
            // Position 3 is the fourth app; no row view is passed, so the click relies on the
            // position alone.
            main.splashGrid.performItemClick(null, 3, 3);
            Intent view = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals("https://play.google.com/store/apps/details?id=in.krosbits.musicolet", view.getDataString());
            AppPreferences preferences = AppPreferences.getInstance(main);
            // A one-entry JSON is stored as the cache, so its "Cached" name shows whether the
            // cache or the server was used.
            preferences.putString("splash1_json", "[{\"app_name\":\"Cached\",\"url\":\"u\",\"app_img\":\"i\"}]");
            // 5 h 50 min ago is within six hours, so the next start must show the cached entry.
            stamp(preferences, 5 * 60 + 50);
            MainActivity cached = start();
            // The sleep gives a fetch time to start, so still seeing "Cached" afterwards shows
            // that none was made.
            Thread.sleep(1000);
            Host.idleUntil(() -> true);
            assertEquals(Arrays.asList("Cached"), shown(cached.splashGrid));
            // 6 h 10 min ago is past six hours, so this start must fetch the server's list again.
            stamp(preferences, 6 * 60 + 10);
            MainActivity fresh = start();
            Host.idleUntil(() -> fresh.splashGrid.getAdapter() != null);
            assertEquals(SPLASH, shown(fresh.splashGrid));
        } finally {
            server.destroy();
            server.waitFor();
        }
    }

    @Test // more apps: a server that answers with nothing is asked once, not again and again
    public void emptyMoreAppsAnswerIsAskedOnce() throws Exception {
        AtomicInteger asked = new AtomicInteger();
        // The port is read from api_url so the app's request reaches this in-process server.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.api_url)).getPort()), 0);
        server.createContext("/", exchange -> {
            asked.incrementAndGet();
            // A length of -1 sends 200 with no body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            start();
            // Two seconds is long enough for repeated requests to show up, so a count of 1 means
            // the empty answer was not retried.
            Thread.sleep(2000);
            assertEquals(1, asked.get());
        } finally {
            server.stop(0);
        }
    }

    @Test // Share sends and Rate opens the store link, Privacy opens the policy page, a feedback submit thanks
    public void shareRateAndPrivacy() {
        MainActivity main = start();
        try {
            // The listener is called directly; a NullPointerException it throws is swallowed so
            // the toast it shows first can still be checked.
            new FeedbackSubmitClickListener().onClick(main.findViewById(R.id.rateus));
        } catch (NullPointerException dialogNotInTheCode) {
        }
        // The expected text matches the toast exactly as the app spells it.
        assertEquals("Thnank For Submit Feedback", ShadowToast.getTextOfLatestToast());
        main.findViewById(R.id.app_share).performClick();
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(STORE, share.getStringExtra(Intent.EXTRA_TEXT));
        main.findViewById(R.id.rateus).performClick();
        Intent rate = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(STORE, rate.getDataString());
        main.findViewById(R.id.privacy).performClick();
        // The policy screen is built from the intent that Privacy started, and its web view's last
        // URL is compared.
        Policy policy = Robolectric.buildActivity(Policy.class, next(main, Policy.class)).setup().get();
        assertEquals("https://policy.example/privacy-policy.html", shadowOf(policy.webView).getLastLoadedUrl());
    }

    @Test // back: the exit screen lists the server's exit apps; its dialog's Rate opens the store, No goes home
    public void backShowsExitAppsAndDialog() throws Exception {
        Process server = serve();
        try {
            MainActivity main = start();
            main.onBackPressed();
            BackActivity back = Robolectric.buildActivity(BackActivity.class, next(main, BackActivity.class)).setup().get();
            Host.idleUntil(() -> back.exitAppGrid.getAdapter() != null);
            // The exit grid shows its own list from the server, not the splash list.
            assertEquals(Arrays.asList("Audio Recorder", "Simple Voice Recorder", "Timber Music Player"), shown(back.exitAppGrid));
            back.onBackPressed();
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_rate).performClick();
            // Each back press on the exit screen shows the dialog again, so a new dialog is
            // fetched for each button.
            assertEquals(STORE + "&hl=en", shadowOf(back).getNextStartedActivity().getDataString());
            back.onBackPressed();
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_no).performClick();
            // No starts MainActivity and finishes the exit screen.
            next(back, MainActivity.class);
            assertTrue(back.isFinishing());
        } finally {
            server.destroy();
            server.waitFor();
        }
    }

    @Test // My Work: audio and video tabs list the saved files, icons follow the page, a tap opens the player
    public void myWorkListsSavedFilesAndOpensPlayers() throws Exception {
        MainActivity main = start();
        // Only the folder name is kept, because the Host helpers take storage-relative paths.
        String folder = new File(AppUtils.getOutputFolder(main)).getName();
        String audio = Host.tone(folder + "/cut.mp3", 2);
        String video = Host.video(folder + "/clip.mp4", 2);
        main.findViewById(R.id.mywork).performClick();
        MyworkActivity work = Robolectric.buildActivity(MyworkActivity.class, next(main, MyworkActivity.class)).setup().get();
        Host.idleUntil(() -> true);
        RecyclerView songs = ((TabFragmentOne) work.adapter.getItem(0)).recyclerView;
        assertEquals(Arrays.asList("cut.mp3"), rows(songs));
        songs.getChildAt(0).performClick();
        assertEquals(audio, AppUtils.filePath);
        // The player's start is read from main's shadow, not from the My Work screen's.
        next(main, MusicPlayerActivity.class);
        work.tab2.performClick();
        Host.idleUntil(() -> true);
        // Pressing tab 2 swaps both icons: tab1 turns to unpress and tab2 to press.
        assertEquals(Arrays.asList(R.drawable.tab1_unpress, R.drawable.tab2_press), Arrays.asList(icon(work.tab1), icon(work.tab2)));
        RecyclerView videos = ((TabFragmentTwo) work.adapter.getItem(1)).recyclerView;
        assertEquals(Arrays.asList("clip.mp4"), rows(videos));
        videos.getChildAt(0).performClick();
        assertEquals(video, AppUtils.videoPath);
        next(main, Video_Player.class);
        work.tab1.performClick();
        assertEquals(Arrays.asList(R.drawable.tab1_press, R.drawable.tab2_unpress), Arrays.asList(icon(work.tab1), icon(work.tab2)));
    }

    static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static Intent next(Activity from, Class<?> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static void stamp(AppPreferences preferences, int minutesAgo) {
        // Writes the fetch time as minutes before now in dd-MM-yyyy HH:mm:ss; for example, 370
        // minutes is 6 h 10 min ago.
        preferences.putString("time_of_get_app_splash", new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(new Date(System.currentTimeMillis() - minutesAgo * 60000L)));
    }

    static int icon(ImageView view) {
        // Returns the resource id the drawable was created from, so icons compare as R.drawable
        // ids.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    static List<String> shown(GridView grid) {
        List<String> names = new ArrayList<>();
        // Only laid-out children are read, so items that are not attached to the grid are not
        // listed.
        for (int i = 0; i < grid.getChildCount(); i++) {
            names.add(((TextView) grid.getChildAt(i).findViewById(R.id.app_name)).getText().toString());
        }
        return names;
    }

    static List<String> rows(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.name)).getText().toString());
        }
        return names;
    }

    // The stand-in "more apps" server on the port of the app's api_url (one already there answers the same).
    static Process serve() throws Exception {
        // Same port rule as the in-process server: the one in api_url.
        int port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.api_url)).getPort();
        // The server runs in its own JVM from target/classes with its output thrown away, and the
        // port is its only argument.
        Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", "target/classes", "server.MoreAppsServer", "" + port)
                .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        // Polls the port up to 100 times, 100 ms apart, which is about ten seconds; the process is
        // returned whether or not a connection ever succeeds.
        for (int i = 0; i < 100; i++) {
            try (Socket socket = new Socket("127.0.0.1", port)) {
                return server;
            } catch (IOException e) {
                Thread.sleep(100);
            }
        }
        return server;
    }
}
