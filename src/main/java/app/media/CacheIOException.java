/*
 * An IOException that also records the path it concerns; the message and cause go straight to
 * IOException.
 */
package app.media;

import java.io.IOException;

public final class CacheIOException extends IOException {
    public static final int FORMAT_VERSION = 0;
    public final String path;

    public CacheIOException(String path, String message, IOException cause) {
        super(message, cause);
        this.path = path;
    }

    public final String getPath() {
        return this.path;
    }
}
