/*
 * Holds the saved state of a MediaTree.fetchItems call between suspensions. When resumed, it
 * stores the incoming value, sets the top bit of label and calls fetchItems again with itself and
 * two null arguments.
 */
package app.media;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class AlbumListContinuation extends ContinuationImpl {
    public final MediaTree tree;
    public Object value;
    public int label;

    public AlbumListContinuation(MediaTree mediaTree, ContinuationImpl continuation) {
        super(continuation);
        this.tree = mediaTree;
    }

    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        this.label |= Integer.MIN_VALUE;
        return this.tree.fetchItems(null, null, this);
    }
}
