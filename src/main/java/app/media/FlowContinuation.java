/*
 * Saves the state of the client's handleRequest call between suspensions. When resumed, it stores
 * the value, sets the top bit of state and calls handleRequest again with itself and a null first
 * argument.
 */
package app.media;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlowContinuation extends ContinuationImpl {
    public SpotifyClient cachedClient;
    public Object result;
    public int state;
    public final SpotifyClient client;

    public FlowContinuation(SpotifyClient headLineFilter, ContinuationImpl continuation) {
        super(continuation);
        this.client = headLineFilter;
    }

    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.client.handleRequest(null, this);
    }
}
