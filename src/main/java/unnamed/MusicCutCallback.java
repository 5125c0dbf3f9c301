package unnamed;

import cylatec.mp3cutter.VideoEditActivity;

// The music is cut to the video's length: now mix it in
public class MusicCutCallback extends ProgressCallback {
    public VideoEditActivity activity;

    public MusicCutCallback(VideoEditActivity activity, String out) {
        super(activity.progressDialog, out);
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        AppUtils.selectedMusicPath = out;
        activity.mixAudio(activity.originalAudioPath);
    }
}
