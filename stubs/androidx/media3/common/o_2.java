// Stand-in: the short-named task that writes a byte array (c) into a pipe's write end (b) and closes it.
package androidx.media3.common;

import android.os.ParcelFileDescriptor;
import java.io.IOException;
import java.io.OutputStream;

public final class o_2 implements Runnable {
    public final Object a;
    public final Object b;
    public final Object c;

    public o_2(Object owner, Object writer, Object bytes) {
        a = owner;
        b = writer;
        c = bytes;
    }

    @Override public void run() {
        try (OutputStream out = new ParcelFileDescriptor.AutoCloseOutputStream((ParcelFileDescriptor) b)) {
            out.write((byte[]) c);
        } catch (IOException ignored) {
            // the reader went away
        }
    }
}
