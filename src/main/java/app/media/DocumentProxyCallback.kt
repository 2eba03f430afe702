/*
 * Serves a proxy file descriptor backed by a DataSource inside an ArchiveSource. The size comes
 * from the file, and each read goes to reader.readInto. Any exception from a read becomes an EIO
 * errno for the caller.
 */
package app.media

import android.annotation.SuppressLint
import android.os.ProxyFileDescriptorCallback
import android.system.ErrnoException
import android.system.OsConstants

@SuppressLint("NewApi")
class DocumentProxyCallback(
    private val reader: ArchiveSource,
    private val file: DataSource,
) : ProxyFileDescriptorCallback() {

    override fun onGetSize(): Long = file.size

    override fun onRead(offset: Long, size: Int, bytes: ByteArray): Int = try {
        reader.readInto(file, offset, bytes, 0, size)
    } catch (e: Exception) {
        throw ErrnoException("read", OsConstants.EIO)
    }

    override fun onRelease() = Unit
}
