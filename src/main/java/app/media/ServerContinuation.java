/*
 * Holds the resumable state of IPodConnection.pickFolder. On resume, it saves the value and sets
 * the sign bit of signState, leaving its lower bits unchanged. It then calls pickFolder again with
 * itself.
 */
package app.media;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ServerContinuation extends ContinuationImpl {
    public IPodConnection connection;
    public final IPodConnection owner;
    public Object result;
    public int signState;

    public ServerContinuation(IPodConnection iPodReader, ContinuationImpl continuation) {
        super(continuation);
        this.owner = iPodReader;
    }

    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.signState |= Integer.MIN_VALUE;
        return this.owner.pickFolder(this);
    }
}
