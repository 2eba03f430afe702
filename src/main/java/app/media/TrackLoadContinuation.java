/*
 * Keeps the state of IpodScreenKt.prepareMediaFile across suspension; unlike the other
 * continuations it holds no owner, since the call is static. invokeSuspend stores the result, sets
 * the top bit of label and re-enters prepareMediaFile with null inputs and this object.
 */
package app.media;

import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function1;

// Continuation of IpodScreenKt.prepareMediaFile; holds its spilled locals, result and label.
public final class TrackLoadContinuation extends f7.c_2 {

    public Object spilledObject;
    public MutableState spilledState;
    public Object spilledValue;
    public MediaFileEntry spilledEntry;
    public Function1<Object, Object> spilledCallback;
    public Object result;
    public int label;

    public TrackLoadContinuation(d7.d_2 continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return IpodScreenKt.prepareMediaFile(null, null, null, null, null, this);
    }
}
