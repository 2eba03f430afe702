/*
 * Continuation for IPodVideoConverter.transcode. On resume it saves the result, sets the top bit
 * of label and calls transcode again with nulls, false, zero and itself. The context, URI, string,
 * callback, boolean and int fields give that method room to keep its arguments and locals while it
 * is suspended.
 */
package app.media;

import android.content.Context;
import android.net.Uri;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function1;

public final class ImportFlowState extends ContinuationImpl {
    public IPodVideoConverter L$0;
    public Context L$1;
    public Uri L$2;
    public String L$3;
    public String L$4;
    public Function1 L$5;
    public Integer L$6;
    public boolean Z$0;
    public boolean Z$1;
    public int I$0;
    public Object result;
    public int label;
    public final IPodVideoConverter this$0;

    public ImportFlowState(IPodVideoConverter converter, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = converter;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.transcode(null, null, null, false, false, null, null, 0, null, this);
    }
}
