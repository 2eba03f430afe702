/*
 * Holds the suspended state of the static MediaUtils2.downloadForIpod. On resumption it stores the
 * value in result, sets the highest bit of state and calls that method again with placeholder
 * arguments and itself.
 */
package app.media;

import android.content.Context;

public final class LoadContinuation extends f7.c_2 {
    public Context context;
    public String fileName;
    public MediaServerClient records;
    public DownloadProgressCallback restore;
    public Object result;
    public Song5 source;
    public int state;

    public LoadContinuation(d7.d_2 continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return MediaUtils2.downloadForIpod(null, null, null, 0, null, this);
    }
}
