/*
 * Opens each listed screen under Robolectric with a short tone and a short clip shared through
 * AppUtils. It checks that the screen did not finish itself and that no AdView in its window has
 * children. For the two screens holding interstitialAd, it also checks that the field is null. The
 * paths are reset before each screen because a screen may change them. adsShown walks the view
 * tree recursively.
 */
package cylatec.mp3cutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

import unnamed.AppUtils;
import unnamed.FolderInfo;

/** Every screen starts and stops with the ads stand-in, and none shows an ad. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Test
    public void everyScreenRunsWithTheStandInAndShowsNoAd() throws Exception {
        Host.players();
        String audio = Host.tone("Music/tone.mp3", 3);
        String video = Host.video("Movies/clip.mp4", 2);
        // SVActivity reads its folder from this static: the clip's own directory, taken up to the
        // last '/', with an empty list.
        SVActivity.selectedFolder = new FolderInfo(video.substring(0, video.lastIndexOf('/')), new ArrayList<>());
        Class<?>[] screens = {MainActivity.class, CategoryActivity.class, AudioEditActivity.class, TrimAudioActivity.class,
                SetVolumeActivity.class, VoiceChangeActivity.class, CompressAudioActivity.class, MergeMusicActivity.class,
                MusicListActivity.class, MusicListActivity2.class, MusicPlayerActivity.class, MyworkActivity.class,
                Policy.class, SVActivity.class, Video2AudioActivity.class, VideoEditActivity.class,
                VideoFolderActivity.class, Video_Player.class, BackActivity.class};
        for (Class<?> screen : screens) {
            AppUtils.selectedMusicPath = audio;
            AppUtils.filePath = audio;
            AppUtils.videoPath = video;
            @SuppressWarnings("unchecked")
            ActivityController<? extends Activity> controller = Robolectric.buildActivity((Class<? extends Activity>) screen).setup();
            Host.idleUntil(() -> true);
            // The screen's simple name is the assertion message, so a failure names the screen.
            assertFalse(screen.getSimpleName(), controller.get().isFinishing());
            assertEquals(screen.getSimpleName(), 0, adsShown(controller.get().getWindow().getDecorView()));
            if (controller.get() instanceof MainActivity) {
                assertNull(((MainActivity) controller.get()).interstitialAd);
            }
            if (controller.get() instanceof CategoryActivity) {
                assertNull(((CategoryActivity) controller.get()).interstitialAd);
            }
            // Runs the full lifecycle to destroy, so each screen's teardown happens before the
            // next one opens.
            controller.pause().stop().destroy();
        }
    }

    /** How many banners have something in them. */
    public static int adsShown(View view) {
        if (view instanceof AdView) {
            // An AdView's child count is taken as its shown ads, and its children are not searched
            // further.
            return ((AdView) view).getChildCount();
        }
        int count = 0;
        // Leaf views that are not an AdView add 0.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                count += adsShown(((ViewGroup) view).getChildAt(i));
            }
        }
        return count;
    }
}
