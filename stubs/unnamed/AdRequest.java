// Stand-in for the Google Mobile Ads SDK's ad request (the SDK is not served here).
package unnamed;

public class AdRequest {

    public AdRequest(Builder builder) {
    }

    public static class Builder {
    }
}
