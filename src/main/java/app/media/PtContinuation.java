/*
 * Stores a suspended SyncEngine.runSync call's owner, two untyped locals, list, result and label.
 * invokeSuspend records the result, sets label's sign bit and re-enters runSync with three nulls
 * and this object.
 */
package app.media;

import java.util.List;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PtContinuation extends ContinuationImpl {
    public SyncEngine owner;
    public Object first;
    public Object second;
    public List list;
    public Object result;
    public int label;
    public final SyncEngine outer;

    public PtContinuation(SyncEngine syncEngine, ContinuationImpl continuation) {
        super(continuation);
        this.outer = syncEngine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.outer.runSync(null, null, null, this);
    }
}
