/*
 * Sends an interstitial load result to one of two screens. The constructor used picks the screen,
 * and each event writes that screen's interstitialAd field.
 */
package unnamed;

import cylatec.mp3cutter.CategoryActivity;
import cylatec.mp3cutter.MainActivity;

/** Hands a loaded interstitial to its screen; on failure the screen keeps none and skips showing it. */
public class InterstitialLoadCallback {
    public MainActivity mainActivity;
    public CategoryActivity categoryActivity;

    public InterstitialLoadCallback(MainActivity activity) {
        this.mainActivity = activity;
    }

    public InterstitialLoadCallback(CategoryActivity activity) {
        this.categoryActivity = activity;
    }

    public void onAdLoaded(Interstitial interstitialAd) {
        // Exactly one screen field is non-null, because each constructor sets only one; if the
        // main screen is not set, the category screen is used.
        if (mainActivity != null) {
            mainActivity.interstitialAd = interstitialAd;
        } else {
            categoryActivity.interstitialAd = interstitialAd;
        }
    }

    public void onAdFailedToLoad(AdError error) {
        if (mainActivity != null) {
            mainActivity.interstitialAd = null;
        } else {
            categoryActivity.interstitialAd = null;
        }
    }
}
