package unnamed;

import android.widget.SeekBar;

import cylatec.mp3cutter.AudioEditActivity;
import cylatec.mp3cutter.SetVolumeActivity;
import cylatec.mp3cutter.Video2AudioActivity;
import cylatec.mp3cutter.VoiceChangeActivity;

/**
 * Seeks the playback of whichever of four screens it was built for when the user drags the bar.
 * The bar's progress is the seek position in milliseconds: the audio edit screen seeks player, the
 * volume and voice screens seek mediaPlayer, and the video-to-audio screen seeks its video view.
 */
public class PlayerSeekListener implements SeekBar.OnSeekBarChangeListener {
    public AudioEditActivity audioEditActivity;
    public SetVolumeActivity setVolumeActivity;
    public VoiceChangeActivity voiceChangeActivity;
    public Video2AudioActivity video2AudioActivity;

    public PlayerSeekListener(AudioEditActivity activity) {
        this.audioEditActivity = activity;
    }

    public PlayerSeekListener(SetVolumeActivity activity) {
        this.setVolumeActivity = activity;
    }

    public PlayerSeekListener(VoiceChangeActivity activity) {
        this.voiceChangeActivity = activity;
    }

    public PlayerSeekListener(Video2AudioActivity activity) {
        this.video2AudioActivity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only touches seek: setProgress called from code reports fromUser as false and is skipped
        // here.
        if (!fromUser)
            return;
        // Screens are checked in constructor order; if none of the first three is set the video
        // screen is used, so exactly one field must be non-null.
        if (audioEditActivity != null)
            audioEditActivity.player.seekTo(progress);
        else if (setVolumeActivity != null)
            setVolumeActivity.mediaPlayer.seekTo(progress);
        else if (voiceChangeActivity != null)
            voiceChangeActivity.mediaPlayer.seekTo(progress);
        else
            video2AudioActivity.videoView.seekTo(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
