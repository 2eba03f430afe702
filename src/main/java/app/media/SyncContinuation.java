/*
 * Holds the suspended state of TrackedCallRegistry.runTracked. On resumption it stores the value
 * in amazon, sets the highest bit of url and calls runTracked again with null and itself.
 */
package app.media;

public final class SyncContinuation extends f7.c_2 {
    public Object amazon;
    public f7.i_2 collector;
    public TrackedCallRegistry flow;
    public final TrackedCallRegistry this$0;
    public w7.f1_2 uid;
    public int url;

    public SyncContinuation(TrackedCallRegistry trackedCallRegistry, f7.c_2 continuation) {
        super(continuation);
        this.this$0 = trackedCallRegistry;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.amazon = obj;
        this.url |= Integer.MIN_VALUE;
        return this.this$0.runTracked(null, this);
    }
}
