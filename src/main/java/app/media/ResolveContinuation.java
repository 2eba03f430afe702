/*
 * Holds the suspended state of the static CoverArtLookup.findBestMatch. On resumption it stores
 * the value in result, sets the highest bit of label and calls findBestMatch again with two nulls
 * and itself. Here this$0 is an ordinary mutable field that the constructor does not set.
 */
package app.media;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;

public final class ResolveContinuation extends f7.c_2 {
    public AlbumInfo data;
    public Object result;
    public CoverArtLookup this$0;
    public String url;
    public String uuid;
    public Object response;
    public int index;
    public r5.LookupStatusBase value;
    public int label;

    public ResolveContinuation(d7.d_2 continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        CoverArtLookup coverArtLookup = CoverArtLookup.INSTANCE;
        return CoverArtLookup.findBestMatch(null, null, this);
    }
}
