/*
 * Saves name, callback and the retry counters of the suspending MusicBrainzClient.fetchWithRetry
 * across suspensions. Resuming records the value, sets the sign bit of suspendLabel and calls
 * fetchWithRetry again with this continuation.
 */
package app.media;

import f7.ContinuationImpl;
import kotlin.jvm.functions.Function1;

public final class NlContinuation extends ContinuationImpl {
    public String name;
    public Function1 callback;
    public int attempt;
    public int count;
    public int index;
    public Object result;
    public int suspendLabel;
    public final MusicBrainzClient owner;

    public NlContinuation(MusicBrainzClient owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.suspendLabel |= Integer.MIN_VALUE;
        return this.owner.fetchWithRetry(null, null, this);
    }
}
