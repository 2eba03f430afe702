// Stand-in for the short name the code gives MediaMetadataCompat.Builder: fills the bundle (field a) a MediaMetadataCompat is made from.
package android.support.v4.media;

import android.graphics.Bitmap;
import android.os.Bundle;

public final class e_2 {
    public final Bundle a = new Bundle();

    public e_2 a(String key, Bitmap value) { a.putParcelable(key, value); return this; }

    /** Puts the duration in milliseconds. */
    public e_2 b(long durationMs) { a.putLong(MediaMetadataCompat.METADATA_KEY_DURATION, durationMs); return this; }

    public e_2 c(String key, String value) { a.putCharSequence(key, value); return this; }
}
