/*
 * On resume it stores the value, sets the label's sign bit to mark a resumed call, and calls
 * client.search again with a null argument and itself.
 */
package app.media;

// Continuation state for MediaServerClient.search.
public final class OwnerContinuation extends f7.c_2 {
    public MediaServerClient savedClient;
    public Object savedValue;
    public Object result;
    public int label;
    public final MediaServerClient client;

    public OwnerContinuation(MediaServerClient sourceMediaServerClient, f7.c_2 continuation) {
        super(continuation);
        this.client = sourceMediaServerClient;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.client.search(null, this);
    }
}
