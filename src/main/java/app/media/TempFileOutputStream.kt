package app.media

import java.io.BufferedOutputStream
import java.io.File
import java.io.FilterOutputStream
import java.io.IOException

internal class TempFileOutputStream(
    val owner: ActionHandler, val tempFile: File,
    val fileName: String, stream: BufferedOutputStream,
) : FilterOutputStream(stream) {

    var closed = false

    // Close the stream first, then hand the finished file on; the temp file is deleted either way.
    override fun close() {
        val file = tempFile
        // A repeated close does nothing, so the finish task is queued at most once.
        if (closed) return
        closed = true
        try {
            super.close()
            val name = fileName
            (owner.backend as TaskRunner).execute { finishReplace(file, name) }
        } finally {
            file.delete()
        }
    }

    /**
     * Passes the whole range in one call instead of FilterOutputStream's byte-by-byte default.
     */
    @Throws(IOException::class)
    override fun write(b: ByteArray, off: Int, len: Int) = out.write(b, off, len)
}
