// Stand-in for media3's MediaSource and its Factory interface (the player stand-in opens no media).
package androidx.media3.exoplayer.source;

public interface MediaSource {
    interface Factory {}
}
