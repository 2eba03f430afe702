/*
 * Resume state for a suspended LocalMusicLibrary.loadTracks call. invokeSuspend stores the result,
 * sets label's sign bit and re-enters loadTracks with null, false, null, null and this object.
 */
package app.media;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ThSecondContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final LocalMusicLibrary outer;

    public ThSecondContinuation(LocalMusicLibrary localMusicLibrary, ContinuationImpl continuation) {
        super(continuation);
        this.outer = localMusicLibrary;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.outer.loadTracks(null, false, null, null, this);
    }
}
