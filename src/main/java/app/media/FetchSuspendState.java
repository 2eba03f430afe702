/*
 * Per-call state for LyricsRepository.fetchWithRetry: its fields keep that method's values between
 * suspensions, and invokeSuspend re-enters the method with this object.
 */
package app.media;

import okhttp3.Request;

public final class FetchSuspendState extends f7.c_2 {
    public LyricsRepository client;
    public final LyricsRepository owner;
    public Request request;
    public Object result;
    public int label;
    public int retryCount;
    public int attemptIndex;

    public FetchSuspendState(LyricsRepository lyricsRepository, f7.c_2 continuation) {
        super(continuation);
        this.owner = lyricsRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Stored before re-entry because the call passes only null and this object, so the resumed
        // value must already be held here.
        this.result = obj;
        // Flag the resumption for the state machine.
        this.label |= Integer.MIN_VALUE;
        return LyricsRepository.fetchWithRetry(this.owner, null, this);
    }
}
