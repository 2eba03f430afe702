// Stand-in for the support library's MediaMetadataCompat: a metadata bundle, handed on to android.media.MediaMetadata.
package android.support.v4.media;

import android.graphics.Bitmap;
import android.media.MediaMetadata;
import android.os.Bundle;

public final class MediaMetadataCompat {
    public static final String METADATA_KEY_DURATION = MediaMetadata.METADATA_KEY_DURATION;
    private final Bundle bundle;

    public MediaMetadataCompat(Bundle bundle) { this.bundle = new Bundle(bundle); }

    public Bundle getBundle() { return bundle; }

    @SuppressWarnings("deprecation")
    public MediaMetadata toPlatform() {
        MediaMetadata.Builder b = new MediaMetadata.Builder();
        for (String key : bundle.keySet()) {
            // Copies only bitmap, long and text values, dropping others; the library's
            // getMediaMetadata keeps the whole bundle.
            Object v = bundle.get(key);
            if (v instanceof Bitmap) b.putBitmap(key, (Bitmap) v);
            else if (v instanceof Long) b.putLong(key, (Long) v);
            else if (v instanceof CharSequence) b.putText(key, (CharSequence) v);
        }
        return b.build();
    }
}
