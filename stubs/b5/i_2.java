// Stand-in for emoji2's EmojiCompat init holder (g: the loading executor) and its MetadataRepo (typeface + metadata).
package b5;

import android.graphics.Typeface;

public class i_2 {
    public Object g;
    public final Typeface typeface;
    public final Object metadata;

    public i_2(Typeface typeface, Object metadata) {
        this.typeface = typeface;
        this.metadata = metadata;
    }

    // The datatransport WorkInitializer provider merged under this name: it provides itself.
    public Object get() {
        return this;
    }
}
