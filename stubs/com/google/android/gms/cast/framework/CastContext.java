// Stand-in for Google Cast's CastContext, a service this machine lacks. It offers one receiver, this machine itself
// (nothing is discovered on a network), starts the session with it, and tells its listeners; the session's
// media client keeps what the app asks the receiver to play.
package com.google.android.gms.cast.framework;

import android.content.Context;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CastContext {
    /** Told when a session with [device] starts, and with null when it ends. */
    public interface SessionListener {
        void onSessionChanged(CastDevice device);
    }

    private static CastContext instance;

    private final Context app;

    private final CastDevice receiver = new CastDevice("Stonepod receiver");
    private final ArrayList<SessionListener> listeners = new ArrayList<>();
    private RemoteMediaClient client;

    private CastContext(Context app) { this.app = app; }

    /** The app's one Cast context. */
    public static synchronized CastContext getSharedInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.app != app) instance = new CastContext(app);
        return instance;
    }

    /** The receivers that can be cast to: this machine's. */
    public List<CastDevice> getDevices() { return Collections.singletonList(receiver); }

    public void addSessionListener(SessionListener listener) { listeners.add(listener); }

    public void startSession(CastDevice device) {
        client = new RemoteMediaClient();
        for (SessionListener listener : new ArrayList<>(listeners)) listener.onSessionChanged(device);
    }

    /** The current session's media client, or null without a session. */
    public RemoteMediaClient getRemoteMediaClient() { return client; }
}
