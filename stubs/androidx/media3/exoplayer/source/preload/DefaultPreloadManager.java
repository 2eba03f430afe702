// Stand-in for media3's DefaultPreloadManager: release is the one step the code's dispatch table runs (nothing is preloaded).
package androidx.media3.exoplayer.source.preload;

public final class DefaultPreloadManager extends BasePreloadManager<Integer> {
    public boolean released;

    public static void h(DefaultPreloadManager manager) {
        manager.released = true;
        manager.listeners.clear();
    }
}
