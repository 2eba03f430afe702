/*
 * Per-call state for IPodSync.resolveItemMetadata. invokeSuspend stores the resumed value, marks
 * label and calls that method again with three nulls and this object.
 */
package app.media;

public final class ManagerSuspendState extends f7.c_2 {
    public Object result;
    public int label;
    public final IPodSync owner;
    public Track2 session;

    public ManagerSuspendState(IPodSync iPodSync, f7.c_2 continuation) {
        super(continuation);
        this.owner = iPodSync;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flag the resumption for the state machine.
        this.label |= Integer.MIN_VALUE;
        return this.owner.resolveItemMetadata(null, null, null, this);
    }
}
