package unnamed;

import cylatec.mp3cutter.AudioEditActivity;
import cylatec.mp3cutter.VideoEditActivity;

/** Audio edit: the music cut to the audio's length, now mixed in. Video edit: the mixed audio. */
public class MixCallback implements FfmpegCallback {
    public AudioEditActivity audioEditActivity;
    public VideoEditActivity videoEditActivity;
    public String out;

    public MixCallback(AudioEditActivity activity, String out) {
        this.audioEditActivity = activity;
        this.out = out;
    }

    public MixCallback(VideoEditActivity activity, String out) {
        this.videoEditActivity = activity;
        this.out = out;
    }

    @Override
    public void onStart() {
        if (audioEditActivity != null)
            audioEditActivity.progressDialog.show();
        else
            videoEditActivity.progressDialog.show();
    }

    @Override
    public void onSuccess() {
        if (audioEditActivity != null) {
            AppUtils.selectedMusicPath = out;
            audioEditActivity.processAudio(audioEditActivity.audioPath);
        } else {
            videoEditActivity.originalAudioPath = out;
            videoEditActivity.loadAudioPlayer(out);
            videoEditActivity.progressDialog.dismiss();
            videoEditActivity.addMusicCancelButton.performClick();
        }
    }

    @Override
    public void onFailure() {
        if (audioEditActivity != null)
            audioEditActivity.progressDialog.dismiss();
        else
            videoEditActivity.progressDialog.dismiss();
    }
}
