/*
 * Turns raw 16-bit pixel buffers into opaque ARGB bitmaps, fetching them through an ArtworkLookup
 * by file, offset and stride. It also picks an index using one map keyed by offset and one keyed
 * by index.
 */
package app.media;

import android.graphics.Bitmap;
import java.util.HashMap;
import java.util.HashSet;

// Decodes RGB565 pixel data into bitmaps and keeps index lookups.

public final class BitmapCache {
    public final ArtworkLookup loader;
    public final HashMap sizeIndex;
    public final HashMap offsetIndex;
    public final LruCacheMap lruCache;
    public final HashSet pending;

    public BitmapCache(ArtworkLookup loader) {
        this.loader = loader;
        this.sizeIndex = new HashMap();
        this.offsetIndex = new HashMap();
        this.lruCache = new LruCacheMap(48, 0.75f, true, 3);
        this.pending = new HashSet();
    }

    // Little-endian 32-bit read; 0 when out of bounds.
    public static final int readIntLe(int index, byte[] data) {
        // All four bytes must fit: in an 8-byte array, index 4 reads bytes 4 to 7 but index 5
        // returns 0. Bytes 01 02 00 00 give 0x0201 = 513.
        if(index + 4 > data.length) {
            return 0;
        }
        return data[index] & 0xFF | (data[index + 1] & 0xFF) << 8 | (data[index + 2] & 0xFF) << 16 | (data[index + 3] & 0xFF) << 24;
    }

    /**
     * Returns null when the loader yields nothing or fewer than two bytes per pixel. A 4x3 variant
     * needs at least 24 bytes, and extra bytes are ignored.
     */
    public final Bitmap decodeBitmap(Variant variant) {
        String file = variant.file;
        int height = variant.height;
        int width = variant.width;
        Long offset = variant.offset;
        Integer stride = variant.stride;
        byte[] bytes = (byte[])this.loader.invoke(file, offset, stride);
        if(bytes != null) {
            int length = bytes.length;
            int total = width * height;
            if(length >= total * 2) {
                int[] pixels = new int[total];
                for(int i = 0; i < total; i++) {
                    int word = (bytes[i * 2] & 0xFF) | ((bytes[i * 2 + 1] & 0xFF) << 8);
                    // Words are read low byte first, and each channel is scaled to 0 to 255 by
                    // integer division: red 31 gives 255, red 16 gives 131, green 32 gives 129.
                    int r = (31 & word >> 11) * 0xFF / 0x1F;
                    int g = (63 & word >> 5) * 0xFF / 0x3F;
                    int b = (31 & word) * 0xFF / 0x1F;
                    pixels[i] = (r << 16) | 0xFF000000 | (g << 8) | b;
                }
                return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
            }
        }
        return null;
    }

    /**
     * Prefers the index that offsetIndex maps the offset to, if sizeIndex holds it; otherwise
     * defaultIndex if sizeIndex holds that; otherwise null. Offset keys are Long, so the lookup
     * boxes the long.
     */
    public final Integer findCachedIndex(int defaultIndex, long offset) {
        Integer cached = (Integer)this.offsetIndex.get(Long.valueOf(offset));
        if(cached != null) {
            Integer in = this.sizeIndex.containsKey(cached.intValue()) ? cached : null;
            if(in != null) {
                return in;
            }
        }
        if(this.sizeIndex.containsKey(defaultIndex)) {
            return Integer.valueOf(defaultIndex);
        }
        return null;
    }
}
