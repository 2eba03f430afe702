/*
 * Resume state for MediaTree.loadFavoritesAndStations. invokeSuspend stores the value it receives,
 * sets the top bit of label and calls the method again with this object.
 */
package app.media;

public final class SuspendResumeState extends f7.c_2 {
    public MediaTree L$0;
    public Object L$1;
    public Object result;
    public int label;
    public final MediaTree this$0;

    public SuspendResumeState(MediaTree mediaTree, f7.c_2 continuation) {
        super(continuation);
        this.this$0 = mediaTree;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.loadFavoritesAndStations(this);
    }
}
