/*
 * Drives the video screens under Robolectric on real media files: Host makes clips with ffmpeg,
 * the Media provider answers MediaStore queries from a cursor the test fills, and most results are
 * checked by probing the written files with ffprobe or ffmpeg. Screens are built one at a time and
 * linked by reading the next started intent and building the class it names. Static state such as
 * AppUtils.videoPath, AppUtils.filePath and the chosen category carries choices from one screen to
 * the next. Work done in ffmpeg processes is awaited with Host.idleUntil, which also drains the
 * main looper.
 */
package cylatec.mp3cutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.CountDownLatch;

import unnamed.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class VideoTest {

    /**
     * Answers every query, whatever its uri or selection, with the shared rows cursor; registered
     * under the authority media, so MediaStore lookups land here. Writes change nothing.
     */
    public static class Media extends ContentProvider {
        /**
         * Replaced by rows(...) before a load; the same cursor object goes to every query.
         */
        static MatrixCursor rows;
        public boolean onCreate() { return true; }
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return rows; }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * A player prepared on the clip itself and handed to the video view as its prepared player, so
     * the test can read the volume the screen sets on it.
     */
    MediaPlayer videoSound;
    /**
     * Kept so editVoiceChange can tear the edit screen down after saving.
     */
    ActivityController<VideoEditActivity> screen;

    /**
     * Players report ffprobe's length for each file, a 1080 by 1920 screen is assumed, and this
     * category makes a tapped video open Edit Video until browse switches it.
     */
    @Before
    public void setUp() {
        Host.players();
        AppUtils.screenWidth = 1080;
        AppUtils.screenHeight = 1920;
        CategoryActivity.selectedCategory = "ve";
    }

    @Test // browse: MediaStore videos by folder (a row with no duration skipped), reloaded on resume into the shown list on the main thread, a folder's videos, a tapped video opens Edit Video or Video to Audio; no folder chosen closes the list
    public void browse() throws Exception {
        String a = Host.video("Movies/a.mp4", 2), b = Host.video("Movies/b.mp4", 2), c = Host.video("DCIM/c.mp4", 2);
        rows(a, b);
        // At first the folders are Movies (a, b) and DCIM (c); the Camera row is dropped because
        // its duration is null, so the count awaited is 2, not 3.
        Media.rows.addRow(new Object[]{1, Host.video("Camera/new.mp4", 1), "new.mp4", null, 160, 120, "video/mp4"});
        Media.rows.addRow(new Object[]{1, c, "c.mp4", "2000", 160, 120, "video/mp4"});
        Robolectric.setupContentProvider(Media.class, "media");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.start).performClick();
        CategoryActivity category = Robolectric.buildActivity(CategoryActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        category.findViewById(R.id.edit_video).performClick();
        ActivityController<VideoFolderActivity> folderScreen = Robolectric.buildActivity(VideoFolderActivity.class, next(category, VideoFolderActivity.class)).setup();
        VideoFolderActivity folders = folderScreen.get();
        Host.idleUntil(() -> folders.adapter.getItemCount() == 2);
        // The new rows add Clips with d between Movies and DCIM, so after the reload DCIM moves to
        // index 2.
        rows(a, b, Host.video("Clips/d.mp4", 1), c);
        folderScreen.pause().resume();
        // This task queues after the reload on the serial executor, so once it runs the background
        // load is done; the count is still 2 because the new list is handed over on the main
        // thread, which idleUntil then drains.
        CountDownLatch loaded = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(loaded::countDown);
        loaded.await();
        assertEquals(2, folders.adapter.getItemCount());
        Host.idleUntil(() -> folders.adapter.getItemCount() == 3);
        assertEquals("Movies", text(item(folders.recyclerView, 0), R.id.name));
        assertEquals("DCIM", text(item(folders.recyclerView, 2), R.id.name));
        item(folders.recyclerView, 0).performClick();
        // The Movies folder lists a and b; each row's 2000 ms duration is shown as 00:00:02.
        SVActivity videos = Robolectric.buildActivity(SVActivity.class, next(main, SVActivity.class)).setup().get();
        assertEquals(2, videos.adapter.getItemCount());
        assertEquals("b.mp4", text(item(videos.recyclerView, 1), R.id.name));
        assertEquals("00:00:02", text(item(videos.recyclerView, 1), R.id.duration));
        item(videos.recyclerView, 1).performClick();
        next(main, VideoEditActivity.class);
        assertEquals(b, AppUtils.videoPath);
        // Tapping in the same list after switching category opens Video to Audio, so the target is
        // chosen at tap time; the folder screen's intent is taken first so the next one is the
        // tap's.
        category.findViewById(R.id.video_to_audio).performClick();
        next(category, VideoFolderActivity.class);
        item(videos.recyclerView, 0).performClick();
        next(main, Video2AudioActivity.class);
        assertEquals(a, AppUtils.videoPath);
        // With no folder the list screen finishes at once, and destroying it clears its static
        // current-activity reference.
        SVActivity.selectedFolder = null;
        ActivityController<SVActivity> none = Robolectric.buildActivity(SVActivity.class).setup();
        assertTrue(none.get().isFinishing());
        none.pause().stop().destroy();
        assertNull(SVActivity.currentActivity);
    }

    @Test // Video to Audio: ConvertAudio_* saved as mp3, wav or aac, then the player, the screen left stops its progress; a video with no audio is refused
    public void videoToAudio() throws Exception {
        // Each pass picks one format and checks ffprobe's codec: wav as pcm_s16le, aac as aac, mp3
        // as mp3. The clip is made again each pass at the same path.
        int[] choice = {R.id.lay_wav, R.id.lay_aac, R.id.lay_mp3};
        String[] ext = {"wav", "aac", "mp3"}, codec = {"pcm_s16le", "aac", "mp3"};
        for (int i = 0; i < 3; i++) {
            AppUtils.videoPath = Host.video("Movies/v.mp4", 2);
            ActivityController<Video2AudioActivity> screen = Robolectric.buildActivity(Video2AudioActivity.class).setup();
            Video2AudioActivity a = screen.get();
            // Playing before the save runs the player during conversion; once the screen is left,
            // Host.destroy checks progressRunnable is no longer posted.
            a.findViewById(R.id.play_pause).performClick();
            a.findViewById(choice[i]).performClick();
            a.findViewById(R.id.done).performClick();
            Host.idleUntil(a::isFinishing);
            next(a, MusicPlayerActivity.class);
            assertTrue(AppUtils.filePath, AppUtils.filePath.matches(".*/MP3 Cutter/ConvertAudio_\\d+\\." + ext[i]));
            assertEquals(codec[i], Host.probe(AppUtils.filePath, "stream=codec_name"));
            // The audio keeps the clip's 2 s length within 0.3 s.
            assertEquals(2, Host.seconds(AppUtils.filePath), 0.3);
            Host.destroy(screen, a.handler, a.progressRunnable);
        }
        // The mute clip has no audio stream, so Host.register never adds the has-audio key and the
        // screen refuses it on create.
        AppUtils.videoPath = mute();
        Video2AudioActivity a = Robolectric.buildActivity(Video2AudioActivity.class).setup().get();
        assertEquals("Video Has No Audio", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }

    @Test // Edit Video: plays with the video's own audio; a voice change is saved into Video_*.mp4, opened in Video_Player; the screen left stops its player
    public void editVoiceChange() throws Exception {
        String video = Host.video("Movies/e.mp4", 4);
        VideoEditActivity a = edit(video);
        a.findViewById(R.id.play_pause).performClick();
        // Sound comes from audioPlayer, playing the audio taken from the clip, while the video's
        // own player is set to zero volume; the taken audio keeps the source codec and sample
        // rate.
        assertTrue(a.videoView.isPlaying() && a.audioPlayer.isPlaying());
        assertEquals(0f, shadowOf(videoSound).getLeftVolume(), 0);
        assertEquals(Host.probe(video, "stream=codec_name,sample_rate"), Host.probe(a.originalAudioPath, "stream=codec_name,sample_rate"));
        // Kept to check that applying the voice change releases this player, which reaches END.
        MediaPlayer original = a.audioPlayer;
        a.toneSeek.setProgress(4);
        a.findViewById(R.id.voice_change).performClick();
        a.findViewById(R.id.vc_confirm).performClick();
        Host.idleUntil(() -> a.isVoiceChanged);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(original).getState());
        save(a);
        // The source is 44100 Hz; tone position 4 saves it at 88200, twice the rate, while
        // position 0 in editRules gives 22050, half of it.
        assertEquals("44100", Host.probe(video, "stream=sample_rate"));
        assertEquals("88200", Host.probe(AppUtils.videoPath, "stream=sample_rate"));
        Host.destroy(screen, a.handler, a.updateProgressRunnable, a.audioPlayer);
    }

    @Test // Edit Video: a music picked in the music list is mixed into the saved video's audio; the music volume leaves the mixed audio's player alone
    public void editMix() throws Exception {
        // A 3000 Hz tone, far from the clip's 440 Hz, so each part of the mix can be measured
        // apart with filters.
        String music = Host.make("Music/high.wav", "-f", "lavfi", "-i", "sine=frequency=3000:duration=5");
        String video = Host.video("Movies/m.mp4", 4);
        VideoEditActivity a = edit(video);
        a.findViewById(R.id.mixing).performClick();
        a.findViewById(R.id.add_music).performClick();
        Intent pick = next(a, MusicListActivity.class);
        MusicListActivity list = Robolectric.buildActivity(MusicListActivity.class, pick).setup().get();
        Host.idleUntil(() -> list.trackAdapter != null);
        // Taps the row whose path is the music file, since positions depend on what the list finds
        // on storage.
        for (int i = 0; i < list.tracks.size(); i++) {
            if (list.tracks.get(i).path.equals(music)) {
                list.musicList.performItemClick(null, i, i);
            }
        }
        // The pick returns with the list's result code and no data, so the chosen track reaches
        // the edit screen without intent data.
        shadowOf(a).receiveResult(pick, shadowOf(list).getResultCode(), null);
        assertEquals("high.wav", a.addMusicText.getText().toString());
        // The music volume is set to 50 before the mix, yet afterwards the mixed audio's player
        // still has right volume 1.
        a.musicVolumeSeek.setProgress(50);
        a.findViewById(R.id.ma_confirm).performClick();
        // Mixing is done when the audio path ends in MixAudio.aac and the progress dialog is gone.
        Host.idleUntil(() -> a.originalAudioPath.endsWith("MixAudio.aac") && !a.progressDialog.isShowing());
        assertEquals(1f, shadowOf(a.audioPlayer).getRightVolume(), 0);
        save(a);
        // Two highpass passes at 2000 Hz leave the 440 Hz source below -40 dB but keep the 3000 Hz
        // music in the saved file; two lowpass passes at 1000 Hz show the clip's tone is still
        // there too.
        assertTrue(level(video, "highpass=f=2000,highpass=f=2000") < -40);
        assertTrue(level(AppUtils.videoPath, "highpass=f=2000,highpass=f=2000") > -40);
        assertTrue(level(AppUtils.videoPath, "lowpass=f=1000,lowpass=f=1000") > -40);
    }

    @Test // Edit Video: fades chosen in the dialogs are saved into the video's audio; one as long as half the video is refused
    public void editFades() throws Exception {
        String video = Host.video("Movies/f.mp4", 4);
        VideoEditActivity a = edit(video);
        // Grid position is the fade length in seconds: 2 s is half of the 4 s clip and is refused
        // with a toast, leaving the button at off; 1 s is taken.
        fade(a, R.id.fade_in, 2);
        assertEquals("Audio length is not matched", ShadowToast.getTextOfLatestToast());
        assertEquals("Fade In off", a.fadeInButton.getText().toString());
        fade(a, R.id.fade_in, 1);
        fade(a, R.id.fade_out, 1);
        assertEquals("Fade out 1s", a.fadeOutButton.getText().toString());
        save(a);
        // Faded ends are more than 10 dB quieter over 0 to 0.2 s and 3.7 to 3.9 s, while the
        // middle second stays within 1 dB of the source.
        assertTrue(level(video, "atrim=0:0.2") - level(AppUtils.videoPath, "atrim=0:0.2") > 10);
        assertTrue(level(video, "atrim=3.7:3.9") - level(AppUtils.videoPath, "atrim=3.7:3.9") > 10);
        assertEquals(level(video, "atrim=1.5:2.5"), level(AppUtils.videoPath, "atrim=1.5:2.5"), 1);
    }

    @Test // Edit Video rules: no mix without music, voice change only once until reset, reset restores the audio and the tone, no audio no edit
    public void editRules() throws Exception {
        VideoEditActivity a = edit(Host.video("Movies/r.mp4", 4));
        // Confirming a mix before any music is picked only shows a toast.
        a.findViewById(R.id.ma_confirm).performClick();
        assertEquals("Select Music First", ShadowToast.getTextOfLatestToast());
        a.toneSeek.setProgress(0);
        a.findViewById(R.id.voice_change).performClick();
        a.findViewById(R.id.vc_confirm).performClick();
        Host.idleUntil(() -> a.isVoiceChanged);
        // Tone position 0 maps to index -2 and halves the 44100 Hz rate to 22050.
        assertEquals(-2, a.toneIndex);
        assertEquals("22050", Host.probe(a.originalAudioPath, "stream=sample_rate"));
        // A second voice change before reset is refused, and its panel stays hidden.
        a.findViewById(R.id.voice_change).performClick();
        assertEquals("Audio Change Only Apply Once Reset And Try Again", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, a.voiceChangeLayout.getVisibility());
        a.findViewById(R.id.reset).performClick();
        assertEquals("Reset", ShadowToast.getTextOfLatestToast());
        // After reset the panel opens again, and confirming gives back 44100 Hz and a 440 Hz pitch
        // within 10 Hz, so reset restores the tone as well as the audio.
        a.findViewById(R.id.voice_change).performClick();
        assertEquals(View.VISIBLE, a.voiceChangeLayout.getVisibility());
        a.findViewById(R.id.vc_confirm).performClick();
        Host.idleUntil(() -> !a.progressDialog.isShowing());
        save(a);
        assertEquals("44100", Host.probe(AppUtils.videoPath, "stream=sample_rate"));
        assertEquals(440, AudioToolsTest.hertz(AppUtils.videoPath), 10);
        AppUtils.videoPath = mute();
        VideoEditActivity b = Robolectric.buildActivity(VideoEditActivity.class).setup().get();
        assertEquals("Video has No Audio. So, No Edit can perform.", ShadowToast.getTextOfLatestToast());
        assertTrue(b.isFinishing());
    }

    @Test // Video_Player: plays, seeks, shares a FileProvider uri, deletes after the confirm, left stops its progress
    public void videoPlayer() throws Exception {
        // Named like a saved video in the MP3 Cutter folder, so the share uri below can be checked
        // in full.
        String video = AppUtils.videoPath = Host.video("MP3 Cutter/Video_1.mp4", 2);
        ActivityController<Video_Player> screen = Robolectric.buildActivity(Video_Player.class).setup();
        Video_Player p = screen.get();
        assertTrue(p.videoView.isPlaying());
        assertEquals("Video_1", text(p.getWindow().getDecorView(), R.id.filename));
        p.findViewById(R.id.play_pause).performClick();
        assertFalse(p.videoView.isPlaying());
        // Calls the seek listener as a user drag would, with fromUser true, at 1500 ms; the video
        // view then reports that position.
        shadowOf(p.seekBar).getOnSeekBarChangeListener().onProgressChanged(p.seekBar, 1500, true);
        assertEquals(1500, p.videoView.getCurrentPosition());
        p.findViewById(R.id.share).performClick();
        // Share starts a chooser whose wrapped intent is the ACTION_SEND carrying the file's uri.
        Intent send = shadowOf(p).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // FileProvider maps external storage to the external root and encodes the space in MP3
        // Cutter as %20; setUp cleared its cache, so this test's storage root is used.
        assertEquals("content://cylatec.mp3cutter.provider/external/MP3%20Cutter/Video_1.mp4", uri.toString());
        // Deleting asks first; only the dialog's positive button removes the file and closes the
        // screen.
        p.findViewById(R.id.delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idleUntil(p::isFinishing);
        assertFalse(new File(video).exists());
        assertEquals("File Deleted", ShadowToast.getTextOfLatestToast());
        assertTrue(p.isFinishing());
        Host.destroy(screen, p.handler, p.progressRunnable);
    }

    /**
     * Builds the edit screen and waits until the audio taken from the clip has a player and the
     * progress dialog is closed. The shadow video view never calls its prepared listener itself,
     * so a player on the same file, whose duration comes from the ffprobe provider, is handed to
     * it.
     */
    VideoEditActivity edit(String video) throws Exception {
        AppUtils.videoPath = video;
        screen = Robolectric.buildActivity(VideoEditActivity.class).setup();
        VideoEditActivity a = screen.get();
        Host.idleUntil(() -> a.audioPlayer != null && !a.progressDialog.isShowing());
        videoSound = new MediaPlayer();
        videoSound.setDataSource(video);
        videoSound.prepare();
        shadowOf(a.videoView).setDuration(videoSound.getDuration());
        shadowOf(a.videoView).getOnPreparedListener().onPrepared(videoSound);
        return a;
    }

    /**
     * Saves, waits for the screen to finish, and checks that Video_Player opens a
     * Video_<digits>.mp4 in MP3 Cutter keeping the 4 s length within 0.3 s; every edit test uses a
     * 4 s clip.
     */
    static void save(VideoEditActivity a) throws Exception {
        a.findViewById(R.id.done).performClick();
        Host.idleUntil(a::isFinishing);
        next(a, Video_Player.class);
        assertTrue(AppUtils.videoPath, AppUtils.videoPath.matches(".*/MP3 Cutter/Video_\\d+\\.mp4"));
        assertEquals(4, Host.seconds(AppUtils.videoPath), 0.3);
    }

    /**
     * Opens the fade dialog and taps the grid at position choice, passing the same number as the
     * item id.
     */
    static void fade(VideoEditActivity a, int button, int choice) {
        a.findViewById(button).performClick();
        GridView grid = ShadowDialog.getLatestDialog().findViewById(R.id.list);
        grid.performItemClick(null, choice, choice);
    }

    /**
     * Every row gets id 1, the file's name and a 2000 ms duration, so only the path tells rows
     * apart, and its parent directory names the folder.
     */
    static void rows(String... videos) {
        Media.rows = new MatrixCursor(new String[]{"_id", "_data", "_display_name", "duration", "width", "height", "mime_type"});
        for (String p : videos) {
            Media.rows.addRow(new Object[]{1, p, new File(p).getName(), "2000", 160, 120, "video/mp4"});
        }
    }

    /**
     * One second of video with no audio stream.
     */
    static String mute() throws Exception {
        return Host.make("Movies/mute.mp4", "-f", "lavfi", "-i", "testsrc=duration=1:size=160x120:rate=10", "-c:v", "libx264");
    }

    /**
     * Takes the next started intent and fails unless it targets the given class; with none queued,
     * the component lookup throws.
     */
    static Intent next(Activity from, Class<?> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Rows exist only after layout, so the list is measured and laid out at 1080 by 1920 first; a
     * position outside that height has no holder and the call throws.
     */
    static View item(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Runs the filter, then volumedetect; Host.run merges ffmpeg's stderr into its output, and the
     * regex keeps the number after mean_volume in dB, more negative meaning quieter.
     */
    static double level(String path, String filter) throws Exception {
        String out = Host.run("ffmpeg", "-i", path, "-af", filter + ",volumedetect", "-f", "null", "-");
        return Double.parseDouble(out.replaceAll("(?s).*mean_volume: (\\S+) dB.*", "$1"));
    }
}
