// Stand-in for the Google Mobile Ads SDK's initializer (the SDK is not served here): nothing to start.
package unnamed;

import android.content.Context;

public class AdsInitializer {

    public static void initialize(Context context, InitializationListener listener) {
        listener.onInitializationComplete(new AdError("Ads stand-in: no ad network"));
    }
}
