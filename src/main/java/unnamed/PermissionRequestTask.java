/*
 * Checks each requested permission, then calls the activity's onRequestPermissionsResult with the
 * same request code and permission array, as the system request would.
 */
package unnamed;

import android.app.Activity;

// Before Android M permissions are granted at install: report the current grants to the activity.
public class PermissionRequestTask implements Runnable {
    public String[] permissions;
    public Activity activity;
    public int requestCode;

    public PermissionRequestTask(String[] permissions, Activity activity, int requestCode) {
        this.permissions = permissions;
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public void run() {
        // The results line up with permissions, so index i holds the check for permissions[i]; an
        // empty request gives an empty result.
        int[] grantResults = new int[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            grantResults[i] = PermissionUtils.checkPermission(activity, permissions[i]);
        }
        activity.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
