// Stand-in for androidx.media's MediaBrowserServiceCompat: browsing is handed on to the platform MediaBrowserService (e4.d_2) it creates.
package e4;

import android.app.Service;
import android.content.Intent;
import android.media.browse.MediaBrowser;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.service.media.MediaBrowserService;
import java.util.List;

public abstract class o_2 extends Service {
    public final Handler j = new Handler(Looper.getMainLooper());
    public Impl d;

    @Override public void onCreate() {
        super.onCreate();
        d = new Impl(this);
    }

    @Override public IBinder onBind(Intent intent) { return ((d_2) d.e).onBind(intent); }

    /** Tells connected browsers to load [parentId]'s children again. */
    public void notifyChildrenChanged(String parentId) { ((d_2) d.e).notifyChildrenChanged(parentId); }

    public abstract MediaBrowserService.BrowserRoot onGetRoot(String clientPackageName, int clientUid, Bundle rootHints);

    public abstract void onLoadChildren(String parentId, MediaBrowserService.Result<List<MediaBrowser.MediaItem>> result);

    /** The service implementation: e is the platform service, g the compat service that owns it. */
    public static final class Impl {
        public final Object e;
        public final Object g;

        Impl(o_2 owner) {
            d_2 platform = new d_2(owner);
            platform.onCreate();
            e = platform;
            g = owner;
        }
    }
}
