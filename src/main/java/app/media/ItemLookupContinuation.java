/*
 * Continuation for RadioSource.lookupItem that keeps a source and text across suspension.
 * invokeSuspend saves the result, sets label's sign bit and re-enters lookupItem with a null
 * argument and itself.
 */
package app.media;

import continuations.ContinuationImpl;

public final class ItemLookupContinuation extends ContinuationImpl {
    public final RadioSource owner;
    public Object result;
    public RadioSource source;
    public String text;
    public int label;

    public ItemLookupContinuation(RadioSource owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.lookupItem(null, this);
    }
}
