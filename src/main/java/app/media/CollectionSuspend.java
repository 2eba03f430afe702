/*
 * Continuation for MediaTree.loadCoverArt. On resume it stores the result, sets the top bit of
 * label and re-enters loadCoverArt with null and itself. Its long, collection and iterator fields
 * give that method slots for its locals across a suspension.
 */
package app.media;

import java.util.Collection;
import java.util.Iterator;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CollectionSuspend extends ContinuationImpl {
    public long J$0;
    public Collection L$0;
    public Iterator L$1;
    public Collection L$2;
    public Object result;
    public int label;
    public final MediaTree this$0;

    public CollectionSuspend(MediaTree mediaTree, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = mediaTree;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.loadCoverArt(null, this);
    }
}
