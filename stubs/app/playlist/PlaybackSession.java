// Stand-in for Compose's platform text input session (named app.playlist.PlaybackSession by the code): starting an
// input method holds it until cancelled, so launch never returns.
package app.playlist;

public class PlaybackSession {
    public Object launch(Object request, kotlin.coroutines.Continuation<? super Object> continuation) {
        return kotlinx.coroutines.DelayKt.awaitCancellation((kotlin.coroutines.Continuation) continuation);
    }
}
