/*
 * Carries the state of an IpodSync.fetchPlaylists call across suspensions, with slots for a list
 * and a LocalMusicLibrary. On resume, it stores the value, sets the sign bit of signState and
 * calls fetchPlaylists again with itself.
 */
package app.media;

import java.util.ArrayList;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PlaylistContinuation2 extends ContinuationImpl {
    public ArrayList items;
    public Object result;
    public int signState;
    public final IpodSync sync;
    public LocalMusicLibrary value;

    public PlaylistContinuation2(IpodSync iPodEvaluator, ContinuationImpl continuation) {
        super(continuation);
        this.sync = iPodEvaluator;
    }

    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.signState |= Integer.MIN_VALUE;
        return this.sync.fetchPlaylists(null, this);
    }
}
