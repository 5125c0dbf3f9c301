/*
 * Shows a remote page full-screen in this activity's WebView, which loads once when the activity
 * is created. A progress dialog appears when each page load starts and is dismissed when it
 * finishes, driven by a WebViewClient that is attached before the load begins.
 */
package cylatec.mp3cutter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class Policy extends Activity {
    public WebView webView;
    public ProgressDialog loadingdialog;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.policy);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        webView = (WebView) findViewById(R.id.web);
        loadingdialog = new ProgressDialog(Policy.this);
        loadingdialog.setMessage("Loading...");
        // The client is set before loadUrl so the first load fires onPageStarted. Setting a client
        // also keeps followed links inside this WebView.
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                loadingdialog.dismiss();
                super.onPageFinished(view, url);
            }
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                loadingdialog.show();
                super.onPageStarted(view, url, favicon);
            }
        });
        webView.loadUrl("https://policy.example/privacy-policy.html");
    }
}
