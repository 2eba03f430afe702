/*
 * Holds the suspended state of LocalMusicLibrary.loadAudiobooks. On resumption it stores the value
 * in amazon, sets the highest bit of state and calls loadAudiobooks again with itself.
 */
package app.media;

public final class ScanContinuation extends f7.c_2 {
    public Object amazon;
    public final LocalMusicLibrary this$0;
    public int state;

    public ScanContinuation(LocalMusicLibrary localMusicLibrary, f7.c_2 continuation) {
        super(continuation);
        this.this$0 = localMusicLibrary;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.amazon = obj;
        this.state |= Integer.MIN_VALUE;
        return this.this$0.loadAudiobooks(this);
    }
}
