/*
 * Holds the state of the suspending MediaTree.loadCoverUrl between suspensions. On resume it
 * stores the value, sets suspendLabel's sign bit and re-enters loadCoverUrl with this object.
 */
package app.media;

import f7.ContinuationImpl;

public final class RepositoryContinuation extends ContinuationImpl {
    public MediaTree repository;
    public Object result;
    public final MediaTree owner;
    public int suspendLabel;

    public RepositoryContinuation(MediaTree owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.suspendLabel |= Integer.MIN_VALUE;
        return this.owner.loadCoverUrl(null, null, this);
    }
}
