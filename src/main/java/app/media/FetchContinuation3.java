/*
 * Holds the suspended state of CoverArtLookup.searchAndCountAlbums. On resumption it stores the
 * value in amazon, sets the highest bit of state and calls that method again with five null
 * arguments and itself as continuation.
 */
package app.media;

import java.util.List;

public final class FetchContinuation3 extends f7.c_2 {
    public Object amazon;
    public List items;
    public final CoverArtLookup this$0;
    public t7.l_2 source;
    public int state;

    public FetchContinuation3(CoverArtLookup coverArtLookup, f7.c_2 continuation) {
        super(continuation);
        this.this$0 = coverArtLookup;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.amazon = obj;
        this.state |= Integer.MIN_VALUE;
        return this.this$0.searchAndCountAlbums(null, null, null, null, null, this);
    }
}
