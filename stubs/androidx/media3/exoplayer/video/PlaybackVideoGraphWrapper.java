// Stand-in for media3's PlaybackVideoGraphWrapper: release is the one step the code's dispatch table runs (no video graph).
package androidx.media3.exoplayer.video;

public final class PlaybackVideoGraphWrapper {
    public boolean released;

    public static void b(PlaybackVideoGraphWrapper wrapper) { wrapper.released = true; }
}
