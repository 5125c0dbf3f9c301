package unnamed;

import android.app.ProgressDialog;

import cylatec.mp3cutter.MusicListActivity;
import cylatec.mp3cutter.Video2AudioActivity;

// Convert (mp3/wav/aac) and channel change: the converted file is the result
public class Mp3ConvertCallback implements FfmpegCallback {
    public MusicListActivity musicList;
    public Video2AudioActivity video2Audio;
    public String out;

    public Mp3ConvertCallback(MusicListActivity activity, String out) {
        this.musicList = activity;
        this.out = out;
    }

    public Mp3ConvertCallback(Video2AudioActivity activity, String out) {
        this.video2Audio = activity;
        this.out = out;
    }

    public ProgressDialog progressDialog() {
        return musicList != null ? musicList.progressDialog : video2Audio.progressDialog;
    }

    @Override
    public void onStart() {
        progressDialog().show();
    }

    @Override
    public void onSuccess() {
        if (musicList != null)
            musicList.useSelectedFile(out);
        else
            video2Audio.onConversionFinished(out);
    }

    @Override
    public void onFailure() {
        progressDialog().dismiss();
    }
}
