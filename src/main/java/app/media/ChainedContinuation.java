/*
 * Keeps two saved client slots and the resume value for MediaServerClient.getPlaylists. On resume
 * it flags the label and calls getPlaylists again with itself.
 */
package app.media;

public final class ChainedContinuation extends f7.c_2 {
    public MediaServerClient savedClient;
    public MediaServerClient savedClient2;
    public Object result;
    public int label;
    public final MediaServerClient client;

    public ChainedContinuation(MediaServerClient mediaServerClient, f7.c_2 continuation) {
        super(continuation);
        this.client = mediaServerClient;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.client.getPlaylists(this);
    }
}
