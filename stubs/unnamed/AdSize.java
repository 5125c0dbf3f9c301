// Stand-in for the Google Mobile Ads SDK's banner size (the SDK is not served here).
package unnamed;

import android.content.Context;

public class AdSize {

    /** The adaptive banner size for a width in dp. */
    public static AdSize forWidth(Context context, int width) {
        return new AdSize();
    }
}
