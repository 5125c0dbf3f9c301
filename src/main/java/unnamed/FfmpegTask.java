/*
 * Runs a command off the main thread. onStart fires first, then the process runs to completion,
 * and onSuccess or onFailure fires afterward on the main thread, depending on the exit status.
 */
package unnamed;

import android.app.Activity;
import android.os.AsyncTask;

import java.io.InputStream;

/** Runs an ffmpeg command line (command[0] is the ffmpeg program) as a process and reports how it ended. */
public class FfmpegTask extends AsyncTask<Void, Void, Boolean> {
    public String[] command;
    public FfmpegCallback callback;

    public FfmpegTask(Activity activity, String[] command, FfmpegCallback callback) {
        this.command = command;
        this.callback = callback;
    }

    @Override
    public void onPreExecute() {
        callback.onStart();
    }

    @Override
    public Boolean doInBackground(Void... params) {
        try {
            // Merging stderr into stdout lets one loop drain all output, so neither pipe can fill
            // and block the process.
            Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
            // Closing stdin tells the process that no input will come.
            process.getOutputStream().close();
            InputStream output = process.getInputStream();
            byte[] buffer = new byte[8192];
            // Output is read and discarded only to keep the pipe drained until the process ends.
            while (output.read(buffer) != -1) {
            }
            // Exit code 0 is success; any other code, such as 1, is failure.
            return process.waitFor() == 0;
        } catch (Exception e) {
            // Any exception, such as a missing program or an interrupted wait, is reported as
            // failure.
            return false;
        }
    }

    @Override
    public void onPostExecute(Boolean success) {
        if (success) {
            callback.onSuccess();
        } else {
            callback.onFailure();
        }
    }
}
