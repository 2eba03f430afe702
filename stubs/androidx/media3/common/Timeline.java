// Stand-in for media3's Timeline: one window per media item, durations as far as known.
package androidx.media3.common;

public abstract class Timeline {
    public abstract int getWindowCount();

    public abstract Window getWindow(int windowIndex, Window window);

    public static final class Window {
        public Object mediaItem;
        public long durationMs = C.TIME_UNSET;
    }
}
