/*
 * Holds MediaServerClient.load's client and one saved value while the load is suspended. On
 * resumption, invokeSuspend records the result, sets bit 31 of label and calls load again with a
 * null argument and this object.
 */
package app.media;

/** Continuation state of {@link MediaServerClient#load}. */
public final class MediaServerContinuation extends f7.c_2 {
    public MediaServerClient savedClient;

    public Object saved;

    public Object result;

    /** Bit 31 marks a resumed call. */
    public int label;

    public final MediaServerClient owner;

    public MediaServerContinuation(MediaServerClient owner, f7.c_2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The OR keeps the lower bits of label unchanged.
        this.label |= Integer.MIN_VALUE;
        return owner.load(null, this);
    }
}
