/*
 * Tags the category as "vc", opens the track list for a result under voiceChangeRequestCode, then
 * requests an interstitial ad; the change-speed button uses the same code with the tag "cs".
 */
package cylatec.mp3cutter;

import android.content.Intent;
import android.view.View;

public class VoiceChangeClickListener implements View.OnClickListener {
    public final CategoryActivity activity;

    public VoiceChangeClickListener(CategoryActivity categoryActivity) {
        this.activity = categoryActivity;
    }

    @Override
    public void onClick(View v) {
        CategoryActivity.selectedCategory = "vc";
        this.activity.startActivityForResult(new Intent(CategoryActivity.currentActivity, MusicListActivity.class), this.activity.voiceChangeRequestCode);
        CategoryActivity.showInterstitialAd(this.activity);
    }
}
