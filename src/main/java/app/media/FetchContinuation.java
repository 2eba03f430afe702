/*
 * Resume frame for RadioSource.fetchStations: invokeSuspend stores the delivered result, sets the
 * top bit of state, and re-enters that method with a null first argument and this frame.
 */
package app.media;

import f7.ContinuationImpl;

public final class FetchContinuation extends ContinuationImpl {
    public String key;
    public Object result;
    public int state;
    public final RadioSource owner;

    public FetchContinuation(RadioSource owner, ContinuationImpl completer) {
        super(completer);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= 0x80000000;
        return this.owner.fetchStations(null, this);
    }
}
