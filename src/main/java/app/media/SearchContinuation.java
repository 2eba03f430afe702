/*
 * Resume frame for PlaybackRepository.fetchByKind, with public fields that include an Iterator.
 * invokeSuspend keeps the delivered result, sets the top bit of state, and re-enters fetchByKind
 * with three nulls and this frame.
 */
package app.media;

import f7.ContinuationImpl;
import java.util.Iterator;

public final class SearchContinuation extends ContinuationImpl {
    public Object first;
    public Object second;
    public Iterator iterator;
    public Object result;
    public int state;
    public PlaybackRepository current;
    public final PlaybackRepository owner;

    public SearchContinuation(PlaybackRepository owner, ContinuationImpl completer) {
        super(completer);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= 0x80000000;
        return this.owner.fetchByKind(null, null, null, this);
    }
}
