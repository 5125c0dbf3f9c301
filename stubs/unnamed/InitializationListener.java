// Stand-in for the Google Mobile Ads SDK's initialization listener (the SDK is not served here).
package unnamed;

public interface InitializationListener {
    void onInitializationComplete(AdError status);
}
