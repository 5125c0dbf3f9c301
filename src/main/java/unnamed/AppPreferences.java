/*
 * Reads and writes string values in the app's private preferences file "app_preferences", opened
 * through the given context on construction.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreferences {
    public SharedPreferences preferences;

    public AppPreferences(Context context) {
        preferences = context.getSharedPreferences("app_preferences", Context.MODE_PRIVATE);
    }

    /**
     * Builds a new wrapper on every call instead of caching one.
     */
    public static AppPreferences getInstance(Context context) {
        return new AppPreferences(context);
    }

    public void putString(String key, String value) {
        // apply() updates the in-memory values at once and writes to disk in the background.
        preferences.edit().putString(key, value).apply();
    }

    public String getString(String key) {
        // A key that was never written returns the default given here, not null.
        return preferences.getString(key, "");
    }
}
