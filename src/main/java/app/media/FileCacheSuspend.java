/*
 * Continuation for TrackConverter.convertTrack. On resume it records the result, sets the top bit
 * of label and calls convertTrack again with five nulls and itself. Its converter, job and file
 * fields are slots for that method's state between suspensions.
 */
package app.media;

import java.io.File;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FileCacheSuspend extends ContinuationImpl {
    public TrackConverter L$0;
    public ConversionJob L$1;
    public File L$2;
    public Object result;
    public int label;
    public final TrackConverter this$0;

    public FileCacheSuspend(TrackConverter trackConverter, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = trackConverter;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.convertTrack(null, null, null, null, null, this);
    }
}
