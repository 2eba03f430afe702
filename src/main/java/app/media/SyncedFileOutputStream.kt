package app.media

import android.os.ParcelFileDescriptor
import java.io.BufferedOutputStream
import java.io.FilterOutputStream
import java.io.IOException
import java.io.SyncFailedException

/**
 * Alla chiusura svuota il buffer, prova a sincronizzare il file su disco e chiude il
 * ParcelFileDescriptor; le chiamate successive a close() non fanno nulla.
 */
class SyncedFileOutputStream(
    val descriptor: ParcelFileDescriptor,
    stream: BufferedOutputStream,
) : FilterOutputStream(stream) {
    var closed = false

    @Throws(IOException::class)
    override fun close() {
        if (closed) {
            return
        }
        // Set before flushing, so a failing flush or close is never retried.
        closed = true
        try {
            out.flush()
            try {
                // A failed sync is ignored; finally still closes the descriptor.
                descriptor.fileDescriptor.sync()
            } catch (_: SyncFailedException) {
            }
        } finally {
            descriptor.close()
        }
    }

    @Throws(IOException::class)
    override fun write(b: ByteArray, off: Int, len: Int) {
        // Forwards the whole range in one call, not byte by byte.
        out.write(b, off, len)
    }
}
