package unnamed;

import java.util.Map;

public final class ClickMessageHandler implements GmsgHandler {
    public static final GmsgHandler INSTANCE = new ClickMessageHandler();

    @Override
    public final void onClickMessage(Object obj, Map map) {
        AdWebView webView = (AdWebView) obj;
        GmsgHandler<AdWebView> clickHandler = GmsgHandlers.clickHandler;
        String url = (String) map.get("u");
        if (url == null) {
            AdUtil.logWarning("URL missing from click GMSG.");
        } else {
            PendingResult future = GmsgHandlers.fetchClickUrl(webView, url);
            future.addListener(new ResultCallbackRunnable<>(future, new ClickUrlCallback(webView)), AdExecutors.background);
        }
    }
}
