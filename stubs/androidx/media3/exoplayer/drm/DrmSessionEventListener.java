// Stand-in for media3's DrmSessionEventListener and its EventDispatcher (the error event the code's dispatch table sends).
package androidx.media3.exoplayer.drm;

public interface DrmSessionEventListener {
    default void onDrmSessionManagerError(Exception error) {}

    final class EventDispatcher {
        public static void e(EventDispatcher d, DrmSessionEventListener listener, Exception error) {
            listener.onDrmSessionManagerError(error);
        }
    }
}
