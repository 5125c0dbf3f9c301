/*
 * Returns PERMISSION_GRANTED or PERMISSION_DENIED for a single permission through ContextCompat.
 */
package unnamed;

import android.content.Context;

import androidx.core.content.ContextCompat;

public class PermissionUtils {

    public static int checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
