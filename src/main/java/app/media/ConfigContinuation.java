/*
 * Holds the suspended state of CoverArtLookup.searchReleaseGroups. On resumption it stores the
 * value in amazon, sets the highest bit of state and calls searchReleaseGroups again with null
 * arguments and itself as continuation.
 */
package app.media;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;

public final class ConfigContinuation extends f7.c_2 {
    public Object amazon;
    public final CoverArtLookup this$0;
    public int state;

    public ConfigContinuation(CoverArtLookup coverArtLookup, f7.c_2 continuation) {
        super(continuation);
        this.this$0 = coverArtLookup;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.amazon = obj;
        this.state |= Integer.MIN_VALUE;
        return this.this$0.searchReleaseGroups(null, null, this);
    }
}
