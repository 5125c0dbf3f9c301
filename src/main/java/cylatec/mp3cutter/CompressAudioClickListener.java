/*
 * Clears the category tag, opens the track list for a result under compressAudioRequestCode, then
 * asks CategoryActivity to show an interstitial ad once the list has been started.
 */
package cylatec.mp3cutter;

import android.content.Intent;
import android.view.View;

public class CompressAudioClickListener implements View.OnClickListener {
    public final CategoryActivity activity;

    public CompressAudioClickListener(CategoryActivity categoryActivity) {
        this.activity = categoryActivity;
    }

    @Override
    public void onClick(View v) {
        CategoryActivity.selectedCategory = "";
        this.activity.startActivityForResult(new Intent(CategoryActivity.currentActivity, MusicListActivity.class), this.activity.compressAudioRequestCode);
        CategoryActivity.showInterstitialAd(this.activity);
    }
}
