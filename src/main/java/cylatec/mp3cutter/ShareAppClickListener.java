/*
 * Sends the store address with this app's package name as plain text, wrapped in a chooser titled
 * "Share App" so the user picks the target app each time.
 */
package cylatec.mp3cutter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

// Share button: sends the app's store link
public class ShareAppClickListener implements View.OnClickListener {
    public final Activity activity;

    public ShareAppClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // ACTION_SEND with the "text/plain" type lets any app that takes shared text be offered.
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        activity.startActivity(Intent.createChooser(shareIntent, "Share App"));
    }
}
