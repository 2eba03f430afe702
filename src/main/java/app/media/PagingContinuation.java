/*
 * Resume frame for PodcastRepository.fetchEpisodes: invokeSuspend keeps the delivered result, sets
 * the top bit of state, and calls fetchEpisodes again with null, false and this frame.
 */
package app.media;

import f7.ContinuationImpl;

public final class PagingContinuation extends ContinuationImpl {
    public boolean flag;
    public Object result;
    public int state;
    public String query;
    public final PodcastRepository owner;

    public PagingContinuation(PodcastRepository owner, ContinuationImpl completer) {
        super(completer);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= 0x80000000;
        return this.owner.fetchEpisodes(null, false, this);
    }
}
