/*
 * Holds a suspended RadioSource.onChange call's owner, list and resume label. invokeSuspend stores
 * the result, sets the sign bit of label and calls onChange again with null and this object.
 */
package app.media;

import java.util.ArrayList;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class OoContinuation extends ContinuationImpl {
    public RadioSource owner;
    public ArrayList list;
    public Object result;
    public int label;
    public final RadioSource outer;

    public OoContinuation(RadioSource radioSource, ContinuationImpl continuation) {
        super(continuation);
        this.outer = radioSource;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.outer.onChange(null, this);
    }
}
