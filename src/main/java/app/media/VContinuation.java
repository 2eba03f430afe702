/*
 * Keeps the locals of the suspending IpodScreenKt.prepareVideoFile across suspensions.
 * invokeSuspend saves the value, sets suspendLabel's sign bit and calls prepareVideoFile again
 * with this object.
 */
package app.media;

import app.coroutine.Continuation;
import f7.ContinuationImpl;

public final class VContinuation extends ContinuationImpl {
    public String name;
    public int index;
    public IPodImport helper;
    public Object first;
    public Object second;
    public Object third;
    public Object result;
    public int suspendLabel;

    public VContinuation(Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.suspendLabel |= Integer.MIN_VALUE;
        return IpodScreenKt.prepareVideoFile(null, null, this);
    }
}
