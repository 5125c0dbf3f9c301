package cylatec.mp3cutter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import cylatec.mp3cutter.view.VideoSliceSeekBarH;
import unnamed.AppUtils;

/**
 * Each test starts from a 5 s tone chosen as the selected music. Saved files are measured with
 * ffmpeg for length, loudness and pitch.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioToolsTest {
    String tone;

    @Before
    public void start() throws Exception {
        Host.players();
        // These AppUtils fields are static, so they are set again before every test and a path
        // changed by one test does not carry into the next.
        AppUtils.screenWidth = 1080;
        AppUtils.screenHeight = 1920;
        // The default 5 s mp3 is kept in tone, the baseline for loudness and for the
        // unchanged-file check.
        AppUtils.selectedMusicPath = tone = Host.tone("Music/tone.mp3", 5);
    }

    // Trim Audio: on a .wav source, dragging the handles to 1 s and 4 s saves a 3 s TrimAudio_ file and opens the player on it.
    @Test
    public void trimSavesTheChosenRange() throws Exception {
        AppUtils.selectedMusicPath = Host.tone("Music/tone.wav", 5);
        TrimAudioActivity a = Robolectric.buildActivity(TrimAudioActivity.class).setup().get();
        Host.idleUntil(() -> true);
        // On a 5 s source, 0.2 and 0.8 of the track are 1 s and 4 s, so the kept range is 3 s.
        drag(a.trimSeekBar, a.trimSeekBar.leftThumbX, 0.2);
        drag(a.trimSeekBar, a.trimSeekBar.rightThumbX, 0.8);
        assertEquals("00:00:01", a.leftTimeView.getText().toString());
        assertEquals("00:00:04", a.rightTimeView.getText().toString());
        assertSaved(a, a.doneButton, "TrimAudio_", 3);
    }

    // Trim rule: the untouched range shows 0 to the length and is "Nothing to Trim"; moving one handle is enough; the screen left releases its player.
    @Test
    public void fullRangeIsNothingToTrimButOneHandleTrims() throws Exception {
        ActivityController<TrimAudioActivity> screen = Robolectric.buildActivity(TrimAudioActivity.class).setup();
        TrimAudioActivity a = screen.get();
        Host.idleUntil(() -> true);
        assertEquals("00:00:00", a.leftTimeView.getText().toString());
        assertEquals("00:00:05", a.rightTimeView.getText().toString());
        a.doneButton.performClick();
        assertEquals("Nothing to Trim", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
        // Only the right handle moves: 0.4 × 5 s = 2 s, and the left stays at 0, so the file is 2
        // s long.
        drag(a.trimSeekBar, a.trimSeekBar.rightThumbX, 0.4);
        assertEquals("00:00:02", a.rightTimeView.getText().toString());
        assertSaved(a, a.doneButton, "TrimAudio_", 2);
        screen.pause().stop().destroy();
        // Destroying the screen must release its player, which leaves it in END.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(a.mediaPlayer).getState());
    }

    // Trim bar rules: a touch between the handles takes the nearer one, the progress is kept with no listener, the bar is as high as asked.
    @Test
    public void trimBarTakesTheNearerHandle() {
        VideoSliceSeekBarH bar = new VideoSliceSeekBarH(Robolectric.buildActivity(Activity.class).setup().get());
        // The width is two paddings plus 1000 px, so the track between the paddings is exactly
        // 1000 px.
        bar.layout(0, 0, 2 * bar.thumbPadding + 1000, 100);
        bar.onWindowFocusChanged(true);
        bar.setProgress(10, 90);
        assertEquals(90, bar.getRightProgress());
        // The touch is a little left of the midpoint between the handles, so the left handle is
        // nearer. Dragging it to 0.3 gives progress 30, and the right handle stays at 90.
        drag(bar, (bar.leftThumbX + bar.rightThumbX - bar.sliceHalfWidth) / 2, 0.3);
        assertEquals(30, bar.getLeftProgress());
        assertEquals(90, bar.getRightProgress());
        bar.setProgressHeight(12);
        // The half height is half the set height: 12 / 2 = 6.
        assertEquals(6, bar.progressHalfHeight);
    }

    // Set Volume: 200 % saves a VolumeAudio_ file of the same length, 6 dB louder; the screen left stops its player.
    @Test
    public void setVolumeSavesALouderFile() throws Exception {
        ActivityController<SetVolumeActivity> screen = Robolectric.buildActivity(SetVolumeActivity.class).setup();
        SetVolumeActivity a = screen.get();
        a.volumeSeekBar.setProgress(200);
        assertEquals("200%", a.volumeValueView.getText().toString());
        a.playPauseButton.performClick();
        String out = assertSaved(a, a.doneButton, "VolumeAudio_", 5);
        // Doubling the amplitude adds 20·log10(2) ≈ 6.02 dB to the mean volume.
        assertEquals(level(tone) + 6, level(out), 0.5);
        Host.destroy(screen, a.progressHandler, a.progressUpdater, a.mediaPlayer);
    }

    // Set Volume rules: audio that can't be opened closes the screen with the error; back releases the player.
    @Test
    public void setVolumeClosesOnBadAudioAndReleasesOnBack() throws Exception {
        AppUtils.selectedMusicPath = Host.junk("Music/bad.mp3");
        assertTrue(Robolectric.buildActivity(SetVolumeActivity.class).setup().get().isFinishing());
        assertEquals("Error Loading Audio", ShadowToast.getTextOfLatestToast());
        AppUtils.selectedMusicPath = tone;
        SetVolumeActivity a = Robolectric.buildActivity(SetVolumeActivity.class).setup().get();
        MediaPlayer player = a.mediaPlayer;
        // The player is read before back, so the END check applies to that instance.
        a.onBackPressed();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    // Voice Change: tone +2 applied on a 48 kHz source, then done, saves a VoiceChangeAudio_ file an octave higher, same length; the screen left stops its player.
    @Test
    public void voiceChangeSavesTheShiftedTone() throws Exception {
        // "vc" opens the screen with the tone controls, and "cs" opens it with the speed controls.
        CategoryActivity.selectedCategory = "vc";
        ActivityController<VoiceChangeActivity> screen = Robolectric.buildActivity(VoiceChangeActivity.class).setup();
        VoiceChangeActivity a = screen.get();
        MediaPlayer original = a.mediaPlayer;
        // The tone is the progress minus 2, so 4 is +2, 1 is -1 and 2 is 0.
        a.toneSeek.setProgress(4);
        a.applyButton.performClick();
        Host.idleUntil(() -> a.sourcePath.endsWith("/.temp/ChangeAudio.mp3") && !a.progressDialog.isShowing());
        // Applying replaces the player, and the earlier one must be released.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(original).getState());
        a.playPauseButton.performClick();
        String out = assertSaved(a, a.doneButton, "VoiceChangeAudio_", 5);
        // The source is 440 Hz; +2 doubles it to 880 Hz.
        assertEquals(880, hertz(out), 10);
        Host.destroy(screen, a.handler, a.progressUpdater, a.mediaPlayer);
    }

    // Voice Change rule: tone -1 lowers the pitch to 3/4; tone 0 goes back to the original, saved as it is.
    @Test
    public void toneMinusOneIsThreeQuartersAndZeroIsTheOriginal() throws Exception {
        CategoryActivity.selectedCategory = "vc";
        VoiceChangeActivity a = Robolectric.buildActivity(VoiceChangeActivity.class).setup().get();
        a.toneSeek.setProgress(1);
        a.applyButton.performClick();
        Host.idleUntil(() -> a.sourcePath.endsWith("/.temp/ChangeAudio.mp3") && !a.progressDialog.isShowing());
        // Tone -1 gives 3/4 of 440 Hz, which is 330 Hz.
        assertEquals(330, hertz(a.sourcePath), 10);
        a.toneSeek.setProgress(2);
        a.applyButton.performClick();
        // Tone 0 points back at the original file without processing it.
        assertEquals(tone, a.sourcePath);
        String out = assertSaved(a, a.doneButton, "VoiceChangeAudio_", 5);
        assertArrayEquals(Files.readAllBytes(Paths.get(tone)), Files.readAllBytes(Paths.get(out)));
    }

    // Voice Change rules: audio that can't be opened closes the screen with the error; a save that can't be written is reported.
    @Test
    public void voiceChangeReportsWhatFails() throws Exception {
        CategoryActivity.selectedCategory = "vc";
        AppUtils.selectedMusicPath = Host.junk("Music/bad.mp3");
        assertTrue(Robolectric.buildActivity(VoiceChangeActivity.class).setup().get().isFinishing());
        assertEquals("Error Loading Audio", ShadowToast.getTextOfLatestToast());
        AppUtils.selectedMusicPath = tone;
        VoiceChangeActivity a = Robolectric.buildActivity(VoiceChangeActivity.class).setup().get();
        File folder = new File(AppUtils.getOutputFolder(a));
        AppUtils.deleteFolder(folder);
        // A plain file takes the place of the output folder, so the save cannot write there.
        assertTrue(folder.createNewFile());
        a.doneButton.performClick();
        Host.idleUntil(() -> !a.progressDialog.isShowing());
        assertEquals("Error Saving Audio", ShadowToast.getTextOfLatestToast());
        // After a save error the screen stays open.
        assertFalse(a.isFinishing());
        folder.delete();
    }

    // Change Speed: 2.0x applied, then done, saves a ChangeSpeedAudio_ file half as long, in a locale that writes a decimal comma.
    @Test
    @Config(qualifiers = "de")
    public void changeSpeedSavesTheFasterAudio() throws Exception {
        CategoryActivity.selectedCategory = "cs";
        VoiceChangeActivity a = Robolectric.buildActivity(VoiceChangeActivity.class).setup().get();
        a.speedSeek.setProgress(15);
        assertEquals("2.0x", a.speedValue.getText().toString());
        a.applyButton.performClick();
        Host.idleUntil(() -> a.sourcePath.endsWith("/.temp/speed.mp3") && !a.progressDialog.isShowing());
        // At 2.0x the 5 s source lasts 2.5 s.
        String out = assertSaved(a, a.doneButton, "ChangeSpeedAudio_", 2.5);
        // The pitch stays at 440 Hz, so only the tempo changes.
        assertEquals(440, hertz(out), 10);
    }

    /**
     * Sends down, move and up at mid-height. With padding p, a fraction of 0.3 lands at x = p +
     * 0.3 × the track width.
     */
    static void drag(VideoSliceSeekBarH bar, int from, double fraction) {
        int to = bar.thumbPadding + (int) (fraction * (bar.getWidth() - 2 * bar.thumbPadding));
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, from}, {MotionEvent.ACTION_MOVE, to}, {MotionEvent.ACTION_UP, to}}) {
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], e[1], bar.getHeight() / 2f, 0));
        }
    }

    /**
     * Clicks done, waits for the screen to finish, and checks that the player opens next. The file
     * must sit in the output folder, match the prefix, end in .mp3 and be within 0.15 s of the
     * given length. Returns its path.
     */
    static String assertSaved(Activity a, View done, String prefix, double seconds) throws Exception {
        done.performClick();
        Host.idleUntil(a::isFinishing);
        assertEquals(MusicPlayerActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        File out = new File(AppUtils.filePath);
        assertEquals(AppUtils.getOutputFolder(a), out.getParent());
        assertTrue(out.getName(), out.getName().startsWith(prefix) && out.getName().endsWith(".mp3"));
        assertEquals(seconds, Host.seconds(out.getPath()), 0.15);
        return out.getPath();
    }

    static double level(String path) throws Exception {
        String s = Host.run("ffmpeg", "-i", path, "-af", "volumedetect", "-f", "null", "-");
        // (?s) lets .* cross lines. If no mean_volume line exists, the text stays whole and
        // parseDouble throws.
        return Double.parseDouble(s.replaceAll("(?s).*mean_volume: (\\S+) dB.*", "$1"));
    }

    static double hertz(String path) throws Exception {
        String s = Host.run("ffmpeg", "-i", path, "-af", "astats", "-f", "null", "-");
        // A sine crosses zero twice per cycle, so 4400 crossings in 5 s give 4400 / 2 / 5 = 440
        // Hz. The greedy .* takes the last "Zero crossings" value.
        return Double.parseDouble(s.replaceAll("(?s).*Zero crossings: (\\d+).*", "$1")) / 2 / Host.seconds(path);
    }
}
