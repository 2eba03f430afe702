/*
 * Stores the index, count and session of the suspending SyncEngine.createWebView while it is
 * paused. On resume it keeps the value, sets suspendLabel's sign bit and calls createWebView again
 * with itself.
 */
package app.media;

import f7.ContinuationImpl;

public final class PlaylistContinuation extends ContinuationImpl {
    public int total;
    public int index;
    public Object item;
    public Object result;
    public w7.r_2 session;
    public SyncEngine playlist;
    public final SyncEngine owner;
    public int suspendLabel;

    public PlaylistContinuation(SyncEngine owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.suspendLabel |= Integer.MIN_VALUE;
        return this.owner.createWebView(this);
    }
}
