/*
 * Carries IpodSync.planArtwork's lists, byte arrays, name, adapter and context over a suspension.
 * invokeSuspend records the resumed result, marks label, and re-enters planArtwork with null for
 * all six value arguments and this object as its continuation.
 */
package app.media;

import android.content.Context;

import continuations.ContinuationImpl;

import java.util.List;

public final class ContextLoadContinuation extends ContinuationImpl {
    public FileSystemAdapter adapter;
    public byte[] data;
    public List items;
    public List otherItems;
    public byte[] extraData;
    public String name;
    public final IpodSync sync;
    public Context context;
    public int label;
    public Object result;

    public ContextLoadContinuation(IpodSync sync, ContinuationImpl continuation) {
        super(continuation);
        this.sync = sync;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Only the continuation argument is real here; the values that call needs are reachable
        // through this object's public fields.
        return this.sync.planArtwork(null, null, null, null, null, null, this);
    }
}
