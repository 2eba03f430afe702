/*
 * Resumes DeviceConnector.connect with itself as the continuation, after storing the result and
 * setting label's sign bit.
 */
package app.media;

import e7.CoroutineSingletons;
import f7.ContinuationImpl;
import z6.Result;

// Continuation state of DeviceConnector.connect.
public final class SuspendContinuation extends ContinuationImpl {
    public SuspendContinuation(DeviceConnector connector, ContinuationImpl completion) {
        super(completion);
        this.connector = connector;
    } public int label; public Object result; public final DeviceConnector connector;
    @Override public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        Object objConnect = this.connector.connect(this);
        // The suspended marker is returned unwrapped so the caller sees the suspension. Any other
        // value is wrapped in a new Result.
        if (objConnect == CoroutineSingletons.COROUTINE_SUSPENDED) return objConnect;
        return new Result(objConnect);
    }
}
