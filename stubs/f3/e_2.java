// Stand-in for androidx.core's TypefaceCompat impl (a): B builds a Typeface from the first fetched font file.
package f3;

import android.content.Context;
import android.graphics.Typeface;
import android.os.ParcelFileDescriptor;

public class e_2 {
    public static final e_2 a = new e_2();

    public Typeface B(Context context, Object[] fonts, int style) {
        if (fonts.length == 0) return null;
        try (ParcelFileDescriptor pfd = context.getContentResolver().openFileDescriptor(((s3.p_2.Font) fonts[0]).a, "r")) {
            return pfd == null ? null : new Typeface.Builder(pfd.getFileDescriptor()).build();
        } catch (Exception e) {
            return null;
        }
    }
}
