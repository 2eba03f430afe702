/*
 * Continuation for MediaServerClient.request. On resume it stores the result, sets the top bit of
 * label and calls request again with null and itself. It keeps two slots for state across a
 * suspension.
 */
package app.media;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class OwnerCoroutine extends ContinuationImpl {
    public MediaServerClient L$0;
    public Object L$1;
    public Object result;
    public int label;
    public final MediaServerClient this$0;

    public OwnerCoroutine(MediaServerClient client, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = client;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.request(null, this);
    }
}
