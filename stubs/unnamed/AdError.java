// Stand-in for the Google Mobile Ads SDK's status (the SDK is not served here): what the stand-in reports.
package unnamed;

public class AdError {
    public final String message;

    public AdError(String message) {
        this.message = message;
    }
}
