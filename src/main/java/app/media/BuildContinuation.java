/*
 * Continuation frame for SpotifyMetadataSource.fetchMetadata. On resumption it stores the result,
 * sets the sign bit of label and calls fetchMetadata again with itself. A result that is not the
 * COROUTINE_SUSPENDED marker is wrapped in z6.j.
 */
package app.media;

public final class BuildContinuation extends f7.c_2 {
    public final SpotifyMetadataSource service;
    public Object result;
    public int label;

    public BuildContinuation(SpotifyMetadataSource spotifyMetadataSource, f7.c_2 continuation) {
        super(continuation);
        this.service = spotifyMetadataSource;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        Object objFetchMetadata = this.service.fetchMetadata(null, this);
        return objFetchMetadata == e7.a_2.COROUTINE_SUSPENDED ? objFetchMetadata : new z6.j(objFetchMetadata);
    }
}
