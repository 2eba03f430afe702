/*
 * Per-call state for MediaServerClient.getArtistAlbums, carrying savedState and savedOwner besides
 * result and label. invokeSuspend stores the resumed value and calls that method again with null
 * and this object.
 */
package app.media;

public final class PlaybackSuspendState extends f7.c_2 {
    public Object result;
    public Object savedState;
    public MediaServerClient savedOwner;
    public final MediaServerClient owner;
    public int label;

    public PlaybackSuspendState(MediaServerClient mediaServerClient, f7.c_2 continuation) {
        super(continuation);
        this.owner = mediaServerClient;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flag the resumption for the state machine.
        this.label |= Integer.MIN_VALUE;
        return this.owner.getArtistAlbums(null, this);
    }
}
