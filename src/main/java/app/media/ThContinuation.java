/*
 * Resume state for a suspended LocalMusicLibrary.loadAllTracks call. invokeSuspend stores the
 * result, sets the sign bit of label and calls loadAllTracks again with this object.
 */
package app.media;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ThContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final LocalMusicLibrary outer;

    public ThContinuation(LocalMusicLibrary localMusicLibrary, ContinuationImpl continuation) {
        super(continuation);
        this.outer = localMusicLibrary;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.outer.loadAllTracks(this);
    }
}
