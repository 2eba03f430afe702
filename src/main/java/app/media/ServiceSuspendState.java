/*
 * Per-call state for MediaTree.loadStationsForCountry, carrying savedName and savedOwner besides
 * result and label. invokeSuspend stores the resumed value and calls that method again with null
 * and this object.
 */
package app.media;

public final class ServiceSuspendState extends f7.c_2 {
    public String savedName;
    public MediaTree savedOwner;
    public Object result;
    public int label;
    public final MediaTree owner;

    public ServiceSuspendState(MediaTree mediaTree, f7.c_2 continuation) {
        super(continuation);
        this.owner = mediaTree;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flag the resumption for the state machine.
        this.label |= Integer.MIN_VALUE;
        return this.owner.loadStationsForCountry(null, this);
    }
}
