/*
 * Continuation for the static IPodSync.sync. On resume it records the result, sets the top bit of
 * label and re-enters sync with three nulls and itself. It keeps source and target slots for the
 * suspended call.
 */
package app.media;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class HashingSuspend extends ContinuationImpl {
    public SyncSource L$0;
    public SyncTarget L$1;
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        IPodSync instance = IPodSync.INSTANCE;
        return IPodSync.sync(null, null, null, this);
    }

    public HashingSuspend(Continuation continuation) {
        super(continuation);
    }
}
