/*
 * Shared statics: an LruCache of up to 80 bitmaps keyed by string, and a case-insensitive u7.i_2
 * built from an image-extension pattern.
 */
package app.media;

import android.util.LruCache;

public final class ImageCacheHolder {
    public static final LruCache<String, android.graphics.Bitmap> imageCache = new LruCache<>(80);
    public static final u7.i_2 IMAGE_PATTERN = new u7.i_2("\\.(jpe?g|png|bmp)$", u7.j.IGNORE_CASE);
}
