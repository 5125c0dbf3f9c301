// Stand-in for the Google Mobile Ads SDK's interstitial ad (the SDK is not served here): it never fills.
package unnamed;

import android.app.Activity;
import android.content.Context;

public class Interstitial {

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialLoadCallback callback) {
        callback.onAdFailedToLoad(new AdError("Ads stand-in: no fill"));
    }

    public void show(Activity activity) {
    }
}
