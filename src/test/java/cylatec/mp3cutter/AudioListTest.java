/*
 * Drives the picker and the audio tool screens end to end under Robolectric. Each test builds a
 * real activity, clicks its views, hands the intents it starts to the next activity, waits on
 * background work with Host.idleUntil, and checks the saved file with Host.probe and Host.seconds.
 * The screens pass their choices and results through static fields (AppUtils.selectedMusicPath,
 * AppUtils.filePath, CategoryActivity.selectedCategory), so each step reads what the step before
 * it wrote. The helpers at the bottom find rows by the text of their R.id.name view, so taps go by
 * file name except where duplicate names force an index.
 */
package cylatec.mp3cutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class AudioListTest {

    /**
     * Runs before each test. The screen size is written into AppUtils' static fields so layouts
     * that read them get the same 1080 by 1920 values in every test.
     */
    @Before
    public void setUp() {
        Host.players();
        AppUtils.screenWidth = 1080;
        AppUtils.screenHeight = 1920;
    }

    @Test // Edit Audio, after Convert was opened and left: the picker lists the audio files on storage, a tap picks the tapped one and the editor opens
    public void editAudioPicksTheTappedFile() throws Exception {
        // Only b's path is kept, because it is the value expected in selectedMusicPath after the
        // tap.
        String b = Host.tone("Music/b.mp3", 1);
        Host.tone("Music/a.wav", 1);
        Host.tone("c.aac", 1);
        // A text file, a dot-led file name and a file in a dot-led folder are made so the expected
        // list, which holds only the three tones, shows that all of them are left out.
        touch("Music/notes.txt", "Music/.h.mp3", ".hidden/h.mp3");
        CategoryActivity category = Robolectric.buildActivity(CategoryActivity.class).setup().get();
        category.findViewById(R.id.convert_audio).performClick();
        // Draining the intent Convert started means it cannot be read in place of the picker that
        // Edit Audio starts next.
        shadowOf(category).getNextStartedActivity();
        category.findViewById(R.id.edit_audio).performClick();
        // The IntentForResult is kept so the same intent can be handed back to receiveResult
        // below.
        ShadowActivity.IntentForResult sent = shadowOf(category).getNextStartedActivityForResult();
        MusicListActivity picker = Robolectric.buildActivity(MusicListActivity.class, sent.intent).setup().get();
        ListView list = loaded(picker);
        // a.wav and b.mp3 from Music and c.aac from the storage root appear in one list sorted by
        // name.
        assertEquals(Arrays.asList("a.wav", "b.mp3", "c.aac"), shown(list));
        tap(list, "b.mp3");
        assertEquals(b, AppUtils.selectedMusicPath);
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // Returning RESULT_OK to the category screen is what makes it start the editor checked
        // next.
        shadowOf(category).receiveResult(sent.intent, Activity.RESULT_OK, null);
        assertEquals(AudioEditActivity.class.getName(), shadowOf(category).getNextStartedActivity().getComponent().getClassName());
    }

    @Test // Convert: the tapped file in the ca_popup's format becomes ConvertAudio_*, played next
    public void convertSavesTheChosenFormat() throws Exception {
        Host.tone("Music/in.wav", 2);
        Host.tone("Music/in.mp3", 2);
        // convert returns the output path, and lay_mp3 picks MP3 in the popup before Convert.
        assertEquals("mp3", codec(convert(R.id.convert_audio, "in.wav", R.id.lay_mp3, "ConvertAudio_", ".mp3")));
        // Option 0 clicks no format, so the popup's preselected choice is used; the .wav extension
        // and the pcm_s16le codec checked here show what that choice is.
        String wav = convert(R.id.convert_audio, "in.mp3", 0, "ConvertAudio_", ".wav");
        assertEquals("pcm_s16le", codec(wav));
        assertEquals("2", Host.probe(wav, "stream=channels"));
        assertEquals("aac", codec(convert(R.id.convert_audio, "in.mp3", R.id.lay_aac, "ConvertAudio_", ".aac")));
    }

    @Test // Channel change: stereo or mono from the cc_popup becomes ChannelAudio_* with that many channels
    public void channelChangeSavesTheChosenChannels() throws Exception {
        Host.tone("Music/mono.mp3", 2);
        // The -ac 2 argument gives this source two channels, so the two channel-change cases start
        // from different channel counts.
        Host.make("Music/stereo.mp3", "-f", "lavfi", "-i", "sine=duration=2", "-ac", "2");
        // With no option clicked, the mono source comes out with 2 channels, so stereo is the
        // popup's preselected choice.
        assertEquals("2", Host.probe(convert(R.id.channel_change, "mono.mp3", 0, "ChannelAudio_", ".mp3"), "stream=channels"));
        assertEquals("1", Host.probe(convert(R.id.channel_change, "stereo.mp3", R.id.lay_mono, "ChannelAudio_", ".mp3"), "stream=channels"));
    }

    @Test // Compress: the channel, rate and bitrate picked are those of the saved CompressAudio_*.mp3
    public void compressSavesThePickedSettings() throws Exception {
        // The compress screen reads its source from selectedMusicPath, so the field is set before
        // the activity is built.
        AppUtils.selectedMusicPath = Host.tone("Music/long.mp3", 3);
        CompressAudioActivity screen = Robolectric.buildActivity(CompressAudioActivity.class).setup().get();
        // choose clicks the row whose R.id.name text matches, so each value must be spelled
        // exactly as the list shows it.
        choose(screen.findViewById(R.id.channel_list), "Mono");
        choose(screen.findViewById(R.id.hz_list), "22050Hz");
        choose(screen.findViewById(R.id.bit_list), "64kb/s");
        screen.findViewById(R.id.done).performClick();
        Host.idleUntil(screen::isFinishing);
        String out = played(screen, "CompressAudio_", ".mp3");
        // The probe text is reduced to digits and commas; the values come in the probe's own
        // order, sample rate first, not in the order the fields were asked for.
        assertEquals("22050,1,64000", Host.probe(out, "stream=channels,sample_rate,bit_rate").replaceAll("[^0-9,]", ""));
    }

    @Test // Merge: the songs picked (at least two, same names in two folders too) are joined into Merge_* as long as they together are
    public void mergeJoinsThePickedSongs() throws Exception {
        Host.tone("Music/one.mp3", 2);
        Host.tone("Music/two.mp3", 3);
        Host.tone("Music/three.mp3", 1);
        Host.tone("Alarms/two.mp3", 4);
        // A zero-length .mp3 is made to show that empty files are not listed.
        new File(Environment.getExternalStorageDirectory(), "Music/empty.mp3").createNewFile();
        CategoryActivity category = Robolectric.buildActivity(CategoryActivity.class).setup().get();
        category.findViewById(R.id.merge_audio).performClick();
        MusicListActivity2 picker = Robolectric.buildActivity(MusicListActivity2.class, shadowOf(category).getNextStartedActivity()).setup().get();
        ListView list = loaded(picker);
        // two.mp3 appears twice because one copy is in Music and one in Alarms; the order between
        // the two copies is what the indexes 2 and 3 below rely on.
        assertEquals(Arrays.asList("one.mp3", "three.mp3", "two.mp3", "two.mp3"), shown(list));
        tap(list, "one.mp3");
        // The done button appears after a single pick, but the click below is refused with a toast
        // and starts nothing.
        assertTrue(picker.findViewById(R.id.done).isShown());
        picker.findViewById(R.id.done).performClick();
        assertEquals("Minimum 2 files", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(picker).getNextStartedActivity());
        // Trace of the picks: three.mp3 is added, both two.mp3 rows are added by index, then
        // three.mp3 is tapped again and dropped. That leaves one, two and two, so 3 songs and 2 +
        // 3 + 4 = 9 seconds.
        tap(list, "three.mp3");
        tap(list, 2);
        tap(list, 3);
        tap(list, "three.mp3");
        picker.findViewById(R.id.done).performClick();
        MergeMusicActivity merge = Robolectric.buildActivity(MergeMusicActivity.class, shadowOf(picker).getNextStartedActivity()).setup().get();
        // The merge screen loads the songs behind a progress dialog, so the list is read only
        // after the dialog closes.
        Host.idleUntil(() -> !merge.progressDialog.isShowing());
        assertEquals(3, merge.dragList.getAdapter().getItemCount());
        merge.findViewById(R.id.done).performClick();
        Host.idleUntil(merge::isFinishing);
        // Saving the merge also finishes the picker that started it.
        assertTrue(picker.isFinishing());
        assertEquals(9, Host.seconds(played(merge, "Merge_", ".mp3")), 0.2);
    }

    @Test // Player: plays and pauses, seeks, shares the file through the FileProvider, deletes it after the confirm, left stops its player
    public void playerPlaysSeeksSharesAndDeletes() throws Exception {
        // The player reads its file from AppUtils.filePath, so the path is stored there and kept
        // locally for the file checks.
        String path = AppUtils.filePath = Host.tone("MP3 Cutter/out.mp3", 3);
        ActivityController<MusicPlayerActivity> screen = Robolectric.buildActivity(MusicPlayerActivity.class).setup();
        MusicPlayerActivity player = screen.get();
        ImageView play = player.findViewById(R.id.play_pause);
        assertTrue(player.mMediaPlayer.isPlaying());
        play.performClick();
        assertFalse(player.mMediaPlayer.isPlaying());
        assertEquals(R.drawable.play_button1, shadowOf(play.getDrawable()).getCreatedFromResId());
        play.performClick();
        assertTrue(player.mMediaPlayer.isPlaying());
        assertEquals(R.drawable.pause_button1, shadowOf(play.getDrawable()).getCreatedFromResId());
        SeekBar seek = player.findViewById(R.id.player_seek);
        // The listener is called directly with fromUser true, as a user drag would call it; the
        // idle call lets any work it posted run before the position is read.
        shadowOf(seek).getOnSeekBarChangeListener().onProgressChanged(seek, 2000, true);
        Host.idleUntil(() -> true);
        assertEquals(2000, player.mMediaPlayer.getCurrentPosition());

        player.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(player).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER + " " + Intent.ACTION_SEND, chooser.getAction() + " " + send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The content URI puts the provider authority, then the external root, then the path
        // relative to storage, with the space encoded as %20.
        assertEquals("content://cylatec.mp3cutter.provider/external/MP3%20Cutter/out.mp3", uri.toString());
        // Opening the URI through the resolver and comparing sizes shows the provider serves the
        // same file that is on disk.
        assertEquals(new File(path).length(), player.getContentResolver().openFileDescriptor(uri, "r").getStatSize());

        // The negative button is pressed first and the file must survive; only the second,
        // positive confirm deletes it.
        player.findViewById(R.id.delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Host.idleUntil(() -> true);
        assertTrue(new File(path).exists());
        player.findViewById(R.id.delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idleUntil(() -> true);
        assertFalse(new File(path).exists());
        assertEquals("File Deleted", ShadowToast.getTextOfLatestToast());
        assertTrue(player.isFinishing());
        Host.destroy(screen, player.mHandler, player.mUpdateTask, player.mMediaPlayer);
    }

    @Test // Player: a file it can't open is reported, play and seek are off, and the file can still be deleted
    public void playerReportsAFileItCannotOpen() throws Exception {
        // Host.junk makes a file the player cannot open, which triggers the error path at start.
        String path = AppUtils.filePath = Host.junk("MP3 Cutter/bad.mp3");
        MusicPlayerActivity player = Robolectric.buildActivity(MusicPlayerActivity.class).setup().get();
        assertEquals("Error Loading Audio", ShadowToast.getTextOfLatestToast());
        // Both play and the seek bar must be disabled; the check fails if either one is still
        // enabled.
        assertFalse(player.play.isEnabled() || player.seekBar.isEnabled());
        player.delete.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idleUntil(() -> true);
        assertFalse(new File(path).exists());
    }

    @Test // Picker rules: names sorted by the comparator's alphabet (digits, capitals, small letters) whatever their folder, empty files left out, the search filters the rows tapped
    public void pickerSortsAndSearches() throws Exception {
        List<String> all = Arrays.asList("7.mp3", "Beta.wav", "Zulu.mp3", "a_z.mp3", "aZ.mp3", "alpha.aac", "beta.mp3");
        touch("Music/beta.mp3", "Music/aZ.mp3", "Ringtones/Zulu.mp3", "Music/alpha.aac", "Music/7.mp3", "Music/a_z.mp3", "Music/Beta.wav");
        new File(Environment.getExternalStorageDirectory(), "Music/empty.mp3").createNewFile();
        // The picker is built here without the category screen, so the category field is set
        // directly.
        CategoryActivity.selectedCategory = "";
        MusicListActivity picker = Robolectric.buildActivity(MusicListActivity.class).setup().get();
        ListView list = loaded(picker);
        EditText search = picker.findViewById(R.id.search);
        assertEquals(all, shown(list));
        // Upper-case "BE" matches both Beta.wav and beta.mp3, so the search ignores case.
        search.setText("BE");
        assertEquals(Arrays.asList("Beta.wav", "beta.mp3"), shown(list));
        // Clearing the search restores the full sorted list.
        search.setText("");
        assertEquals(all, shown(list));
        search.setText("al");
        assertEquals(Arrays.asList("alpha.aac"), shown(list));
        tap(list, "alpha.aac");
        // The tap goes through the filtered adapter and still yields the Music folder path of the
        // tapped file.
        assertTrue(AppUtils.selectedMusicPath.endsWith("/Music/alpha.aac"));
    }

    /**
     * Runs one tool from the category screen: it opens the picker, taps the named file, optionally
     * clicks an option in the popup, converts, and waits for the picker to finish. Option 0 keeps
     * the popup's preselected choice. Every caller's source is 2 seconds long, and the output must
     * stay 2 seconds, within 0.2 s. Returns the checked output path from played.
     */
    static String convert(int button, String name, int option, String prefix, String extension) throws Exception {
        CategoryActivity category = Robolectric.buildActivity(CategoryActivity.class).setup().get();
        category.findViewById(button).performClick();
        MusicListActivity picker = Robolectric.buildActivity(MusicListActivity.class, shadowOf(category).getNextStartedActivity()).setup().get();
        tap(loaded(picker), name);
        Dialog popup = ShadowDialog.getLatestDialog();
        if (option != 0) {
            popup.findViewById(option).performClick();
        }
        popup.findViewById(R.id.convert).performClick();
        Host.idleUntil(picker::isFinishing);
        assertEquals(2, Host.seconds(AppUtils.filePath), 0.2);
        return played(picker, prefix, extension);
    }

    /**
     * Pops the next started intent, so it must be called once per save, right after it. It checks
     * that the intent opens the player and that AppUtils.filePath names an existing file with the
     * given prefix and extension.
     */
    static String played(Activity screen, String prefix, String extension) {
        assertEquals(MusicPlayerActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        String name = new File(AppUtils.filePath).getName();
        // The file name is the assertion message, so a failure shows what was actually saved.
        assertTrue(name, name.startsWith(prefix) && name.endsWith(extension) && new File(AppUtils.filePath).exists());
        return AppUtils.filePath;
    }

    /**
     * Each name becomes a file through Host.junk; callers use it for files that must exist but are
     * not audio the tests play.
     */
    static void touch(String... names) throws Exception {
        for (String name : names) {
            Host.junk(name);
        }
    }

    static String codec(String path) throws Exception {
        return Host.probe(path, "stream=codec_name");
    }

    /**
     * The list is filled in the background, so this waits until it has an adapter before handing
     * it back.
     */
    static ListView loaded(Activity picker) throws Exception {
        ListView list = picker.findViewById(R.id.music_list);
        Host.idleUntil(() -> list.getAdapter() != null);
        return list;
    }

    /**
     * Row views are built from the adapter instead of read from the list's children, so rows that
     * are not laid out on screen are included too.
     */
    static List<String> shown(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.name)).getText().toString());
        }
        return names;
    }

    static void tap(ListView list, String name) {
        // indexOf finds the first row with that name; with duplicates, callers tap by index, and a
        // missing name gives -1.
        tap(list, shown(list).indexOf(name));
    }

    static void tap(ListView list, int i) {
        // The position is passed as the item id as well.
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
    }

    /**
     * Walks the children of a settings list, clicks the first row whose name text equals the
     * value, and throws an AssertionError naming the value when no row matches.
     */
    static void choose(ViewGroup options, String value) {
        for (int i = 0; i < options.getChildCount(); i++) {
            View row = options.getChildAt(i);
            if (((TextView) row.findViewById(R.id.name)).getText().toString().equals(value)) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError(value);
    }
}
