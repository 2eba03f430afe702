/*
 * Continuation for LyricsRepository.fetchLyrics. On resume it saves the result, sets the top bit
 * of label and calls fetchLyrics again with three nulls, 0.0 and itself. Its string and double
 * fields are slots for that call's state.
 */
package app.media;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResultSuspend extends ContinuationImpl {
    public LyricsRepository L$0;
    public String L$1;
    public String L$2;
    public String L$3;
    public double D$0;
    public Object result;
    public int label;
    public final LyricsRepository this$0;

    public ResultSuspend(LyricsRepository lyricsRepository, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = lyricsRepository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.fetchLyrics(null, null, null, 0.0, this);
    }
}
