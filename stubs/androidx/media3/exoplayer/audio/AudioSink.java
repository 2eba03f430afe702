// Stand-in for media3's AudioSink marker (the player stand-in outputs no audio).
package androidx.media3.exoplayer.audio;

public interface AudioSink {}
