// Stand-in for emoji2's EmojiCompat init holder (g: the loading executor) and its MetadataRepo (typeface + metadata);
// R8 merged the phone gallery store (gallery.GalleryStore, which makes the thumbnails of v) into the same class.
package b5;

import android.graphics.Typeface;
import android.net.Uri;

public class i_2 {
    public Object g;
    public final Typeface typeface;
    public final Object metadata;

    public i_2(Typeface typeface, Object metadata) {
        this.typeface = typeface;
        this.metadata = metadata;
    }

    protected i_2() {
        this(null, null);
    }

    /** The JPEG thumbnail of an image, [size] px a side at most; only the gallery store makes them. */
    public Object v(Uri uri, int size) {
        return null;
    }

    // The datatransport WorkInitializer provider merged under this name: it provides itself.
    public Object get() {
        return this;
    }
}
