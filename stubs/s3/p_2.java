// Stand-in for emoji2's FontRequestEmojiCompatConfig loader: a the context, d its lock, f its executor, h the callback, c() fetches the font, b() cleans up.
package s3;

import android.content.Context;
import android.net.Uri;

public class p_2 {
    public final Context a;
    public final Object d = new Object();
    public Callback h;
    public java.util.concurrent.Executor f;
    private final Font font;

    public p_2(Context context, Font font, Callback callback) {
        a = context;
        this.font = font;
        h = callback;
    }

    public Font c() { return font; }

    public void b() {
        synchronized (d) {
            h = null;
        }
    }

    /** FontsContractCompat.FontInfo: a is the font file, e the fetch status (0 is OK). */
    public static class Font {
        public final Uri a;
        public final int e;

        public Font(Uri uri, int status) {
            a = uri;
            e = status;
        }
    }

    /** EmojiCompat's MetadataRepoLoaderCallback: P on success, O on failure. */
    public interface Callback {
        void P(Object repo);

        void O(Throwable failure);
    }
}
