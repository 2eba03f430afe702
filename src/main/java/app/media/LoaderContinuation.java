/*
 * Resume frame for PlaybackRepository.fetchItems: invokeSuspend keeps the delivered result and
 * sets the top bit of state. It then re-enters fetchItems on the repository given at construction,
 * with null first and this frame as the continuation.
 */
package app.media;

import f7.ContinuationImpl;

public final class LoaderContinuation extends ContinuationImpl {
    public MediaServerClient source;
    public Object result;
    public int state;
    public PlaybackRepository loader;
    public final PlaybackRepository loaderRef;

    public LoaderContinuation(PlaybackRepository loader, ContinuationImpl completer) {
        super(completer);
        this.loaderRef = loader;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= 0x80000000;
        return this.loaderRef.fetchItems(null, this);
    }
}
