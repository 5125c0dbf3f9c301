package unnamed;

import android.content.Context;
import android.net.Uri;

public final class UriSource implements ContentSource {
    public final ContentLoader loader;
    public final Context context;
    public final Uri uri;

    public UriSource(ContentLoader loader, Context context, Uri uri) {
        this.loader = loader;
        this.context = context;
        this.uri = uri;
    }
}
