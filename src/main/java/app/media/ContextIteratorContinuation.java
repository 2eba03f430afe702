/*
 * Holds IpodSync.processItems's collection, iterator, context and label across a suspension. On
 * resume, invokeSuspend stores the incoming result and calls processItems again with a null first
 * argument and this object.
 */
package app.media;

import android.content.Context;

import continuations.ContinuationImpl;

import java.util.Collection;
import java.util.Iterator;

public final class ContextIteratorContinuation extends ContinuationImpl {
    public final IpodSync sync;
    public Object result;
    public Collection collection;
    public Iterator iterator;
    public Context context;
    public int label;

    public ContextIteratorContinuation(IpodSync sync, ContinuationImpl continuation) {
        super(continuation);
        this.sync = sync;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the sign bit is set, so the lower 31 bits are kept; for example, label 2 becomes
        // -2147483646.
        this.label |= Integer.MIN_VALUE;
        return this.sync.processItems(null, this);
    }
}
