package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;

/** The command wrote the result: finish the save and open the player on it. */
public class SaveCallback extends ProgressCallback {
    public Activity activity;

    public SaveCallback(Activity activity, ProgressDialog progressDialog, String out) {
        super(progressDialog, out);
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        AppUtils.finishSave(activity, progressDialog, out);
    }
}
