/*
 * Continuation for CoverArtLookup.fetchJsonObject that keeps a pending value and some text. On
 * resume it saves the result, sets label's sign bit and calls fetchJsonObject again with two nulls
 * and itself.
 */
package app.media;

import continuations.ContinuationImpl;
import values.PendingValue;

public final class DataLoadContinuation extends ContinuationImpl {
    public Object result;
    public final CoverArtLookup lookup;
    public int label;
    public PendingValue pending;
    public String text;

    public DataLoadContinuation(CoverArtLookup metadataLoadRunnable, ContinuationImpl continuation) {
        super(continuation);
        this.lookup = metadataLoadRunnable;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.lookup.fetchJsonObject(null, null, this);
    }
}
