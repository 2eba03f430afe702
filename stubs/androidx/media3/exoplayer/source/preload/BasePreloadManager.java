// Stand-in for media3's BasePreloadManager: its listeners and the error event the code's dispatch table sends (nothing is preloaded).
package androidx.media3.exoplayer.source.preload;

import androidx.media3.exoplayer.source.MediaSource;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class BasePreloadManager<T> {
    public interface Listener {
        default void onError(PreloadException exception) {}
    }

    protected final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();

    public void addListener(Listener listener) { listeners.add(listener); }

    public static void d(BasePreloadManager<?> manager, PreloadException exception, MediaSource source) {
        for (Listener l : manager.listeners) l.onError(exception);
    }
}
