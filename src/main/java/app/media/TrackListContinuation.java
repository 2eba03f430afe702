package app.media;

import continuations.ContinuationImpl;

import org.json.JSONException;

public final class TrackListContinuation extends ContinuationImpl {
    public CoverArtLookup source;
    public Object result;
    public final CoverArtLookup lookup;
    public int label;

    public TrackListContinuation(CoverArtLookup metadataLoadRunnable, ContinuationImpl continuation) {
        super(continuation);
        this.lookup = metadataLoadRunnable;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resume, so fetchCoverForReleaseGroup picks up this frame and result
        // instead of starting over.
        this.label |= Integer.MIN_VALUE;
        return this.lookup.fetchCoverForReleaseGroup(null, null, this);
    }
}
