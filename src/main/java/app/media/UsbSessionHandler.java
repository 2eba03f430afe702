/*
 * Wraps a disk image buffer as a FileBackend. Reads go through an ArchiveSource, a FAT32 or HFS+
 * volume, and writes go through a StreamSink created on first use. runTransaction runs an action
 * against the writer and commits it, then marks the handler dirty. The next getSource call then
 * rebuilds the volume from the buffer, so reads reflect the committed changes. All three
 * operations lock on this object. A null buffer makes the handler read only: getWriter throws, and
 * getSource keeps returning the first source.
 */
package app.media;

import android.hardware.usb.UsbDevice;

import blocks.BlockDevice;
import kotlin.jvm.functions.Function1;

import java.io.IOException;

public final class UsbSessionHandler extends FileBackend {
    public StreamSink writer;
    public final RandomAccessBuffer buffer;
    public final UsbDevice usbDevice;
    public final UsbBlockDevice blockDevice;
    public ArchiveSource source;
    public final boolean isFat;
    public boolean dirty;

    public UsbSessionHandler(ArchiveSource source, UsbBlockDevice blockDevice, UsbDevice usbDevice, RandomAccessBuffer buffer) {
        this.source = source;
        this.blockDevice = blockDevice;
        this.usbDevice = usbDevice;
        this.buffer = buffer;
        // isFat is taken once from the initial source; getSource and getWriter check the current
        // source's type again each time instead.
        this.isFat = source instanceof Fat32Volume;
    }

    /**
     * The whole action runs under the same lock as getSource, so the volume cannot be rebuilt
     * during a transaction. The nested getWriter lock is re-entrant.
     */
    public final Object runTransaction(Function1 action) {
        synchronized (this) {
            StreamSink sink = getWriter();
            try {
                try {
                    Object result = action.invoke(sink);
                    sink.commit();
                    // dirty is set only after commit returns, so the next getSource reopens the
                    // volume and sees the new data.
                    this.dirty = true;
                    return result;
                } catch (Exception e2) {
                    // Dropping the writer makes the next transaction build a fresh sink. A failure
                    // in abort is caught so the action's own error is the one that propagates,
                    // with an IOException wrapped by MediaUtils2.wrapIOException.
                    this.writer = null;
                    try {
                        sink.abort();
                    } catch (Throwable th) {
                        android.support.v4.media.b_2.z(th);
                    }
                    throw e2 instanceof IOException ? MediaUtils2.wrapIOException((IOException) e2) : e2;
                }
            } catch (Throwable th2) {
                // Any throwable leaving the inner block, including one from commit, also marks
                // dirty, so a partial write still forces a reopen. It is rethrown unchanged.
                this.dirty = true;
                throw sneakyThrow(th2);
            }
        }
    }

    /**
     * Opens the volume's writer ahead of a change, so a disk that can't be changed (read only, not
     * ejected properly) says so first.
     */
    public final void openTransaction() throws IOException {
        getWriter();
    }

    public final ArchiveSource getSource() {
        ArchiveSource current;
        synchronized (this) {
            // The rebuild keeps the current filesystem type. FAT32 finds its partition from a new
            // BlockDevice and the buffer length, while HFS+ uses the first entry that
            // findHfsPartition returns.
            if (this.dirty && this.buffer != null) {
                ArchiveSource reopened;
                boolean fatSource = this.source instanceof Fat32Volume;
                RandomAccessBuffer buffer = this.buffer;
                if (fatSource) {
                    BlockDevice device = new BlockDevice(buffer);
                    reopened = new Fat32Volume(device, Localizer.findFatPartition(device, buffer.length()));
                } else {
                    BlockDevice device2 = new BlockDevice(buffer);
                    reopened = new HfsPlusVolume(device2, IpodSync.findHfsPartition(device2)[0]);
                }
                this.source = reopened;
                // dirty is cleared only after the new volume is built. If building throws, dirty
                // stays set and the next call tries again.
                this.dirty = false;
            }
            current = this.source;
        }
        return current;
    }

    public final StreamSink getWriter() {
        try {
            synchronized (this) {
                RandomAccessBuffer buffer = this.buffer;
                if (buffer == null) {
                    // This is thrown inside the outer try, and the catch rethrows it unchanged, so
                    // callers get a checked IOException that the signature does not declare.
                    throw new IOException("This iPod is read only");
                }
                StreamSink sink = this.writer;
                // One writer is created lazily and reused across transactions until a failed
                // transaction clears it.
                if (sink == null) {
                    try {
                        // The sink follows the current source: FatVolume for a Fat32Volume,
                        // HfsPlusVolume2 otherwise.
                        sink = this.source instanceof Fat32Volume ? new FatVolume(buffer) : new HfsPlusVolume2(buffer);
                        this.writer = sink;
                    } catch (IOException e2) {
                        throw MediaUtils2.wrapIOException(e2);
                    }
                }
                return sink;
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets any throwable, checked or not, leave unchanged. The method never
        // returns a value.
        throw (T) thrown;
    }
}
