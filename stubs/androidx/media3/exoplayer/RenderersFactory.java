// Stand-in for media3's RenderersFactory marker (the player stand-in renders nothing).
package androidx.media3.exoplayer;

public interface RenderersFactory {}
