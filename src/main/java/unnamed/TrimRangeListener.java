/*
 * Mirrors the trim bar's two handle positions into the left and right time labels of whichever
 * activity it was built with; each constructor sets just one of the two fields.
 */
package unnamed;

import cylatec.mp3cutter.AudioEditActivity;
import cylatec.mp3cutter.TrimAudioActivity;
import cylatec.mp3cutter.view.VideoSliceSeekBarH;

/** Shows the trim range's left and right times. */
public class TrimRangeListener implements VideoSliceSeekBarH.OnRangeSeekListener {
    public AudioEditActivity audioEditActivity;
    public TrimAudioActivity trimAudioActivity;

    public TrimRangeListener(AudioEditActivity activity) {
        this.audioEditActivity = activity;
    }

    public TrimRangeListener(TrimAudioActivity activity) {
        this.trimAudioActivity = activity;
    }

    @Override
    public void onRangeChanged(int left, int right) {
        // The edit activity wins when set; otherwise the trim activity must be non-null.
        if (audioEditActivity != null) {
            audioEditActivity.leftTimeView.setText(AppUtils.formatTime(left));
            audioEditActivity.rightTimeView.setText(AppUtils.formatTime(right));
        } else {
            trimAudioActivity.leftTimeView.setText(AppUtils.formatTime(left));
            trimAudioActivity.rightTimeView.setText(AppUtils.formatTime(right));
        }
    }
}
