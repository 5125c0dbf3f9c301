/*
 * Handles a finished mix-related command for either edit screen and picks the branch by which
 * constructor set the screen.
 */
package unnamed;

import cylatec.mp3cutter.AudioEditActivity;
import cylatec.mp3cutter.VideoEditActivity;

/** Audio edit: the music cut to the audio's length, now mixed in. Video edit: the mixed audio. */
public class MixCallback extends ProgressCallback {
    public AudioEditActivity audioEditActivity;
    public VideoEditActivity videoEditActivity;

    public MixCallback(AudioEditActivity activity, String out) {
        super(activity.progressDialog, out);
        this.audioEditActivity = activity;
    }

    public MixCallback(VideoEditActivity activity, String out) {
        super(activity.progressDialog, out);
        this.videoEditActivity = activity;
    }

    @Override
    public void onSuccess() {
        if (audioEditActivity != null) {
            // The cut music becomes the selected music and the source is processed again with it;
            // the progress dialog stays open for that next command.
            AppUtils.selectedMusicPath = out;
            audioEditActivity.processAudio(audioEditActivity.audioPath);
        } else {
            // On the video screen the mix replaces the original audio and is loaded for playback.
            // Clicking cancel runs that button's own handler, which closes the add-music panel.
            videoEditActivity.originalAudioPath = out;
            videoEditActivity.loadAudioPlayer(out);
            progressDialog.dismiss();
            videoEditActivity.addMusicCancelButton.performClick();
        }
    }
}
