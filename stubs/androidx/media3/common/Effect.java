// Stand-in for media3's Effect marker interface (video effects given to a transformer).
package androidx.media3.common;

public interface Effect {}
