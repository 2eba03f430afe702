// Stand-in for MediaBrowserServiceCompat's platform service: a MediaBrowserService that asks its compat owner for the root and children.
package e4;

import android.media.browse.MediaBrowser;
import android.os.Bundle;
import android.service.media.MediaBrowserService;
import java.util.List;

public class d_2 extends MediaBrowserService {
    private final o_2 owner;

    public d_2(o_2 owner) {
        this.owner = owner;
        attachBaseContext(owner);
    }

    @Override public BrowserRoot onGetRoot(String clientPackageName, int clientUid, Bundle rootHints) {
        return owner.onGetRoot(clientPackageName, clientUid, rootHints);
    }

    @Override public void onLoadChildren(String parentId, Result<List<MediaBrowser.MediaItem>> result) {
        owner.onLoadChildren(parentId, result);
    }
}
