/*
 * Holds DeadlineTimer.run's owner and an e8.a_2 lock while the run is suspended. On resumption,
 * invokeSuspend records the result, sets bit 31 of label and calls run again with this object.
 */
package app.media;

/** Continuation state of {@link DeadlineTimer#run}. */
public final class OwnerContinuation2 extends f7.c_2 {
    public DeadlineTimer savedOwner;

    public e8.a_2 savedLock;

    public Object result;

    /** Bit 31 marks a resumed call. */
    public int label;

    public final DeadlineTimer owner;

    public OwnerContinuation2(DeadlineTimer owner, f7.c_2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The OR keeps the lower bits of label unchanged.
        this.label |= Integer.MIN_VALUE;
        return owner.run(this);
    }
}
