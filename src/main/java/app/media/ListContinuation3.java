/*
 * Holds MediaTree.query's tree, name and list while the query is suspended. On resumption,
 * invokeSuspend records the result, sets bit 31 of label and calls query again with null arguments
 * and this object.
 */
package app.media;

import java.util.List;

/** Continuation state of {@link MediaTree#query}. */
public final class ListContinuation3 extends f7.c_2 {
    public MediaTree savedTree;

    public String savedName;

    public List savedList;

    public Object result;

    /** Bit 31 marks a resumed call. */
    public int label;

    public final MediaTree owner;

    public ListContinuation3(MediaTree owner, f7.c_2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The bit is ORed in, so the lower bits of label stay as they were.
        this.label |= Integer.MIN_VALUE;
        return owner.query(null, null, this);
    }
}
