/*
 * Static helpers that pass straight through to ContentResolver.loadThumbnail,
 * MediaStore.getMediaUri and View.setSystemGestureExclusionRects. It also has a table-driven
 * CRC-32 that uses OggWriter's lookup table.
 */
package app.media;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Size;

import java.io.IOException;
import java.util.List;

public abstract class MediaUtils {
    public static Bitmap loadThumbnail(ContentResolver resolver, Uri uri, Size size) throws IOException {
        return resolver.loadThumbnail(uri, size, null);
    }

    public static Uri getMediaUri(Context context, Uri uri) {
        return MediaStore.getMediaUri(context, uri);
    }

    public static void setGestureExclusionRects(EmbeddedWebView view, List rects) {
        view.setSystemGestureExclusionRects(rects);
    }

    /** Ogg's CRC-32 (polynomial 0x04C11DB7, most significant bit first, initial 0) over data. */
    public static int crc32(byte[] data) {
        int[] table = OggWriter.Companion.getCrcTable();
        int crc = 0;
        for (byte b : data) {
            // Each byte is XORed with the top eight bits of crc to index the table, and crc is
            // then shifted left by eight. There is no final inversion, so empty data yields 0.
            crc = (crc << 8) ^ table[((crc >>> 24) ^ (b & 0xFF)) & 0xFF];
        }
        return crc;
    }
}
