/*
 * Drives AudioEditActivity under Robolectric on a 4.5 s tone, clicking its buttons and checking
 * both screen state and written files through Host's ffmpeg. Every test calls open first. run
 * clicks a button and waits for the progress dialog to close, fade picks an item in the newest
 * dialog, and saved checks a finished save. Loudness is compared by volumedetect's mean_volume in
 * dB.
 */
package cylatec.mp3cutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import unnamed.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class AudioEditTest {
    ActivityController<AudioEditActivity> screen;
    AudioEditActivity a;
    String tone;

    void open() throws Exception {
        Host.players();
        // 1080x1920 equals the design size, so AppUtils scaling is one to one.
        AppUtils.screenWidth = 1080;
        AppUtils.screenHeight = 1920;
        // The same tone is the screen's input and the reference that later results are compared
        // with.
        tone = AppUtils.selectedMusicPath = Host.tone("Music/tone.wav", 4.5);
        screen = Robolectric.buildActivity(AudioEditActivity.class).setup();
        a = screen.get();
        Host.idleUntil(() -> true);
    }

    void run(View button) throws Exception {
        button.performClick();
        // Waits on the dialog rather than the click, since the command finishes later.
        Host.idleUntil(() -> !a.progressDialog.isShowing());
    }

    void fade(View button, int item) {
        button.performClick();
        // The fade options sit in the GridView of the newest dialog, and the item index is also
        // passed as its id.
        GridView list = ShadowDialog.getLatestDialog().findViewById(R.id.list);
        list.performItemClick(null, item, item);
    }

    void toast(String text) {
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    static double mean(String path, String... input) throws Exception {
        // Extra options go before -i so they limit what is read, such as -t 0.2 or -sseof -0.2.
        // The null muxer discards the output, and only the log is parsed.
        String[] cmd = Stream.of(new String[]{"ffmpeg"}, input, new String[]{"-i", path, "-af", "volumedetect", "-f", "null", "-"})
                .flatMap(Arrays::stream).toArray(String[]::new);
        // Takes the first match, so "mean_volume: -20.5 dB" gives -20.5.
        Matcher m = Pattern.compile("mean_volume: (\\S+) dB").matcher(Host.run(cmd));
        assertTrue(m.find());
        return Double.parseDouble(m.group(1));
    }

    void saved(double seconds) throws Exception {
        assertEquals(MusicPlayerActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Saved names are EditAudio_ plus digits and .mp3, directly in the output folder.
        assertTrue(AppUtils.filePath.matches(AppUtils.getOutputFolder(a) + "/EditAudio_\\d+\\.mp3"));
        // The saved length must be within 0.1 s of the expected value.
        assertEquals(seconds, Host.seconds(AppUtils.filePath), 0.1);
        assertTrue(a.isFinishing());
    }

    @Test // play/pause/seek: the play button starts and pauses the audio, a drag on the seek bar seeks it; back releases the player
    public void playPauseSeek() throws Exception {
        open();
        a.playPauseButton.performClick();
        assertTrue(a.player.isPlaying());
        a.playPauseButton.performClick();
        assertFalse(a.player.isPlaying());
        // Calls the listener directly with fromUser true, as a drag would, to seek to 2000 ms.
        shadowOf(a.playerSeekBar).getOnSeekBarChangeListener().onProgressChanged(a.playerSeekBar, 2000, true);
        Host.idleUntil(() -> true);
        assertEquals(2000, a.player.getCurrentPosition());
        MediaPlayer player = a.player;
        a.onBackPressed();
        // END is the shadow state after release.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    @Test // voice change: tone +2 on a 48 kHz source raises the pitch an octave, same length
    public void voiceChange() throws Exception {
        open();
        a.voiceChangeButton.performClick();
        // Progress 4 is tone +2, since rules shows the value as progress minus 2.
        a.toneSeekBar.setProgress(4);
        run(a.voiceConfirmButton);
        // 880 Hz within 10 Hz is one octave above the 440 Hz source.
        assertEquals(880, AudioToolsTest.hertz(a.audioPath), 10);
        assertEquals(4.5, Host.seconds(a.audioPath), 0.15);
        assertEquals(View.VISIBLE, a.mainLayout.getVisibility());
    }

    @Test // mix: music that can't be opened is refused; a music picked again or removed is released; picked music at 50 %, source at 0 % -> only the music at half level, halved by amix
    public void mix() throws Exception {
        open();
        // A 5 s 1 kHz sine as AAC, longer than the 4.5 s tone.
        String music = Host.make("Music/music.aac", "-f", "lavfi", "-i", "sine=frequency=1000:duration=5");
        a.mixButton.performClick();
        a.addMusicView.performClick();
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(MusicListActivity.class.getName(), pick.getComponent().getClassName());
        // A file that cannot be opened is refused: a toast appears, the label resets and no player
        // is created.
        AppUtils.selectedMusicPath = Host.junk("Music/bad.mp3");
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, null);
        toast("Error Loading Audio");
        assertEquals("Add Music", a.addMusicView.getText().toString());
        assertNull(a.musicPlayer);
        AppUtils.selectedMusicPath = music;
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, null);
        MediaPlayer first = a.musicPlayer;
        // Cancelling releases the player from the first pick.
        a.addMusicCancelButton.performClick();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        a.mixButton.performClick();
        AppUtils.selectedMusicPath = music;
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, null);
        MediaPlayer second = a.musicPlayer;
        // Picking again releases the previous music player.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, null);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(second).getState());
        toast("Music Set");
        assertEquals("music.aac", a.addMusicView.getText().toString());
        // Source at 0 leaves only the music in the mix.
        a.sourceVolumeSeekBar.setProgress(0);
        a.musicVolumeSeekBar.setProgress(50);
        run(a.addMusicConfirmButton);
        assertTrue(a.audioPath.endsWith("/MixAudio.mp3"));
        assertEquals(4, Host.seconds(a.audioPath), 0.15); // the music cut to whole seconds; the host knows no temp file's length, so amix keeps the shortest
        // 50 % is about -6 dB, and amix halves it again for about -6 dB more: -12 dB in all,
        // within 1.5 dB.
        assertEquals(mean(music) - 12, mean(a.audioPath), 1.5);
        assertEquals(View.VISIBLE, a.mainLayout.getVisibility());
    }

    @Test // fade in/out 1 s chosen in the dialogs, done -> EditAudio_*.mp3 faded at both ends, player opened
    public void fade() throws Exception {
        open();
        // Item 1 is the 1 s option, as the button labels then show.
        fade(a.fadeInButton, 1);
        fade(a.fadeOutButton, 1);
        assertEquals("Fade In 1s", a.fadeInButton.getText().toString());
        assertEquals("Fade out 1s", a.fadeOutButton.getText().toString());
        run(a.doneButton);
        saved(4.5);
        // The first and last 0.2 s must be more than 15 dB below the tone's mean.
        assertTrue(mean(AppUtils.filePath, "-t", "0.2") < mean(tone) - 15);
        assertTrue(mean(AppUtils.filePath, "-sseof", "-0.2") < mean(tone) - 15);
        // The stretch from 0.6 s to 0.3 s before the end stays within 12 dB of it, so the fade-out
        // is not silent throughout.
        assertTrue(mean(AppUtils.filePath, "-sseof", "-0.6", "-t", "0.3") > mean(tone) - 12);
    }

    @Test // trim: keep 00:00:01 .. 00:00:03
    public void trim() throws Exception {
        open();
        a.trimButton.performClick();
        Host.idleUntil(() -> true);
        // formatTime truncates 1500 to 00:00:01 and 3800 to 00:00:03. The expected 2 s matches
        // those whole seconds, not the 2.3 s between the raw positions.
        a.trimSeekBar.setLeftProgress(1500);
        a.trimSeekBar.setRightProgress(3800);
        assertEquals("00:00:01", a.leftTimeView.getText().toString());
        run(a.trimConfirmButton);
        assertEquals(2, Host.seconds(a.audioPath), 0.15);
        assertEquals(2000, a.player.getDuration(), 150);
        assertEquals(View.VISIBLE, a.mainLayout.getVisibility());
    }

    @Test // speed 2.0x halves the length
    public void speed() throws Exception {
        open();
        a.changeSpeedButton.performClick();
        // Progress 15 is 2.0x, so 4.5 s becomes 2.25 s.
        a.speedSeekBar.setProgress(15);
        run(a.speedConfirmButton);
        assertEquals(2.25, Host.seconds(a.audioPath), 0.1);
        assertEquals(2250, a.player.getDuration(), 100);
    }

    @Test // done without edits copies the audio to EditAudio_*.mp3; the screen left stops its player
    public void doneCopies() throws Exception {
        open();
        // Starts playback first, so leaving the screen has a running player to stop.
        a.playPauseButton.performClick();
        run(a.doneButton);
        saved(Host.seconds(tone));
        Host.destroy(screen, a.handler, a.progressUpdater, a.player);
    }

    @Test // voice change and speed apply once; Reset restores the original and clears the flags and fades
    public void applyOnceAndReset() throws Exception {
        open();
        a.voiceChangeButton.performClick();
        a.toneSeekBar.setProgress(0);
        run(a.voiceConfirmButton);
        // Progress 0 is tone -2.
        assertEquals(-2, a.toneProgress);
        a.changeSpeedButton.performClick();
        a.speedSeekBar.setProgress(15);
        run(a.speedConfirmButton);
        fade(a.fadeInButton, 1);
        // With voice and speed already applied, both buttons only show a toast, and the main
        // layout stays visible.
        a.voiceChangeButton.performClick();
        toast("Audio Change Only Apply Once Reset And Try Again");
        a.changeSpeedButton.performClick();
        toast("Audio Speed Only Apply Once Reset And Try Again");
        assertEquals(View.VISIBLE, a.mainLayout.getVisibility());
        a.resetButton.performClick();
        toast("Reset");
        // Reset returns the original path and its 4500 ms length.
        assertEquals(tone, a.audioPath);
        assertEquals(4500, a.player.getDuration(), 100);
        assertEquals("Fade In off", a.fadeInButton.getText().toString());
        // After reset, both panels open again.
        a.voiceChangeButton.performClick();
        assertEquals(View.VISIBLE, a.voiceChangeLayout.getVisibility());
        a.voiceCancelButton.performClick();
        a.changeSpeedButton.performClick();
        assertEquals(View.VISIBLE, a.speedLayout.getVisibility());
    }

    @Test // shown tone/speed values, refusals (fade too long, no music, nothing to trim), a failing ffmpeg closes the dialog
    public void rules() throws Exception {
        open();
        // Tone progress 0..4 shows -2..2.
        for (int i = 0; i < 5; i++) {
            a.toneSeekBar.setProgress(i);
            assertEquals(String.valueOf(i - 2), a.toneValueView.getText().toString());
        }
        String[] speeds = {"0.5x", "1.0x", "2.0x"};
        int[] steps = {0, 5, 15};
        for (int i = 0; i < 3; i++) {
            a.speedSeekBar.setProgress(steps[i]);
            assertEquals(speeds[i], a.speedValueView.getText().toString());
        }
        // Item 2 is refused as too long for the audio, and the fade stays off.
        fade(a.fadeOutButton, 2);
        toast("Audio length is not matched");
        assertEquals("Fade Out off", a.fadeOutButton.getText().toString());
        a.addMusicConfirmButton.performClick();
        toast("Select Music First");
        a.trimButton.performClick();
        Host.idleUntil(() -> true);
        // With the trim bar still spanning the whole audio, confirming is refused.
        a.trimConfirmButton.performClick();
        toast("Nothing to Trim");
        a.trimCancelButton.performClick();
        a.changeSpeedButton.performClick();
        a.speedSeekBar.setProgress(15);
        // Deleting the source makes the ffmpeg run fail. The dialog shows, then closes through
        // onFailure, and audioPath is unchanged.
        new File(tone).delete();
        a.speedConfirmButton.performClick();
        assertTrue(a.progressDialog.isShowing());
        Host.idleUntil(() -> !a.progressDialog.isShowing());
        assertFalse(a.progressDialog.isShowing());
        assertEquals(tone, a.audioPath);
    }
}
