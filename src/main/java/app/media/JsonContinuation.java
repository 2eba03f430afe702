/*
 * Keeps the locals of a suspended CoverArtLookup.fetchCoverFromReleases call between suspensions:
 * source album, item list, client, iterator and current JSON object. invokeSuspend saves the
 * result, sets label's sign bit and calls fetchCoverFromReleases again with null for its first
 * three arguments and this object.
 */
package app.media;

import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class JsonContinuation extends ContinuationImpl {
    public CoverArtLookup owner;
    public AlbumInfo source;
    public List items;
    public r5.LookupStatusBase client;
    public Iterator iterator;
    public JSONObject json;
    public Object result;
    public int label;
    public final CoverArtLookup outer;

    public JsonContinuation(CoverArtLookup coverArtLookup, ContinuationImpl continuation) {
        super(continuation);
        this.outer = coverArtLookup;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.outer.fetchCoverFromReleases(null, null, null, this);
    }
}
