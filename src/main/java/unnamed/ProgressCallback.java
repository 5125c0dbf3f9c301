package unnamed;

import android.app.ProgressDialog;

/** A command's callback that shows the screen's progress dialog while it runs and dismisses it when it fails. */
public abstract class ProgressCallback implements FfmpegCallback {
    public ProgressDialog progressDialog;
    public String out;

    public ProgressCallback(ProgressDialog progressDialog, String out) {
        this.progressDialog = progressDialog;
        this.out = out;
    }

    @Override
    public void onStart() {
        progressDialog.show();
    }

    @Override
    public void onFailure() {
        progressDialog.dismiss();
    }
}
