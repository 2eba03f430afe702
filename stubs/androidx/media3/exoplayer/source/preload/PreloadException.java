// Stand-in for media3's PreloadException: a failed preload.
package androidx.media3.exoplayer.source.preload;

public final class PreloadException extends Exception {
    public PreloadException(String message, Throwable cause) { super(message, cause); }
}
