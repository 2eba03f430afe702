/*
 * Continuation frame for SpotifyClient.search. On resumption it stores the result, sets label's
 * sign bit and calls search again with itself. A result that is not COROUTINE_SUSPENDED is wrapped
 * in z6.j.
 */
package app.media;

public final class FetchContinuation4 extends f7.c_2 {
    public final SpotifyClient service;
    public Object result;
    public int label;

    public FetchContinuation4(SpotifyClient spotifyClient, f7.c_2 continuation) {
        super(continuation);
        this.service = spotifyClient;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        Object objSearch = this.service.search(null, this);
        return objSearch == e7.a_2.COROUTINE_SUSPENDED ? objSearch : new z6.j(objSearch);
    }
}
