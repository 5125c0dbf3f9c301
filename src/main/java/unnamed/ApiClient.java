/*
 * Sends a form-encoded POST on a new thread and reports the outcome through Callback. The response
 * code picks the branch: exactly 200 goes to onResponse, and any other code goes to onError with
 * the body the server sent. An exception goes to onError with the exception text and the code
 * reached so far. The connection is disconnected on every path.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ApiClient {

    /**
     * Both methods are called on the worker thread, not the caller's, so a screen must post back
     * to its main thread before it touches views.
     */
    public interface Callback {
        void onResponse(int code, String body);

        void onError(int code, String body);
    }

    // POSTs the form params to url on a worker thread (the flag is false at every call)
    public static void request(final String url, final String params, boolean flag, final Callback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Stays 0 until a response code is read, so onError(0, ...) from the catch means
                // the failure came before the server answered.
                int code = 0;
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    OutputStream out = connection.getOutputStream();
                    out.write(params.getBytes("UTF-8"));
                    out.close();
                    code = connection.getResponseCode();
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    // Codes of 400 and up carry their body on the error stream. A null stream
                    // fails the loop test at once and gives an empty body.
                    try (InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream()) {
                        byte[] buffer = new byte[4096];
                        int count;
                        while (in != null && (count = in.read(buffer)) != -1) {
                            body.write(buffer, 0, count);
                        }
                    }
                    // A 201 or 204 is below 400, so its body comes from the input stream, but it
                    // still lands in onError because only 200 counts as success.
                    if (code == HttpURLConnection.HTTP_OK) {
                        callback.onResponse(code, body.toString("UTF-8"));
                    } else {
                        callback.onError(code, body.toString("UTF-8"));
                    }
                } catch (Exception e) {
                    callback.onError(code, e.toString());
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        }).start();
    }
}
