/*
 * Builds a view intent from the store address with this app's package name appended and starts it
 * from the held activity, so the system picks which app shows the listing.
 */
package cylatec.mp3cutter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

// Rate button: opens the app's store link
public class RateAppClickListener implements View.OnClickListener {
    public final Activity activity;

    public RateAppClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent rateIntent = new Intent(Intent.ACTION_VIEW
                , Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName()));
        activity.startActivity(rateIntent);
    }
}
