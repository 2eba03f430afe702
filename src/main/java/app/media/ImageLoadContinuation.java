/*
 * Holds the suspended state of IPodVideoConverter.convertAtFixedBitrate. On resumption it stores
 * the value in result, sets the highest bit of state and calls that method again with null, false
 * and 0 arguments and itself as continuation.
 */
package app.media;

import android.content.Context;
import android.net.Uri;

public final class ImageLoadContinuation extends f7.c_2 {
    public Context context;
    public IPodVideoConverter converter;
    public boolean doCommandSync;
    public Uri inputUri;
    public Object result;
    public int state;
    public final IPodVideoConverter this$0;
    public String title;
    public RoundingCallback uri;
    public String url;
    public int value;

    public ImageLoadContinuation(IPodVideoConverter iPodVideoConverter, f7.c_2 continuation) {
        super(continuation);
        this.this$0 = iPodVideoConverter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.this$0.convertAtFixedBitrate(null, null, null, false, 0, null, this);
    }
}
