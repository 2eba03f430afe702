/*
 * Holds LocalMusicLibrary.handleRequest's saved object, text, map, id and two flags over a
 * suspension. On resume it records the result, marks label's sign bit and calls handleRequest
 * again with null and this continuation.
 */
package app.media;

import continuations.ContinuationImpl;

import java.util.Map;

public final class MapLoadContinuation extends ContinuationImpl {
    public final LocalMusicLibrary library;
    public Object saved;
    public String text;
    public Map map;
    public Object result;
    public Long id;
    public int label;
    public boolean firstFlag;
    public boolean secondFlag;

    public MapLoadContinuation(LocalMusicLibrary library, ContinuationImpl continuation) {
        super(continuation);
        this.library = library;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.library.handleRequest(null, this);
    }
}
