/*
 * Gives one set of file operations (existence, size, delete, directory creation, reading, writing,
 * listing and free space) over two storage kinds. One is a UsbSessionHandler, reached through its
 * source's lookup, list and open and through execute with a MediaQueryFunction. The other is a
 * TreeUri document tree, reached through the content resolver with URIs from root.toUri. Each
 * method branches on the backend's type, and most query failures become false, null or an empty
 * list rather than exceptions. Writing needs a non-null config on the USB side and creates missing
 * parent folders on the tree side.
 */
package app.media

import android.provider.DocumentsContract
import android.provider.OpenableColumns
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.FilterOutputStream
import java.io.IOException
import java.io.InputStream

class FileSystemAdapter internal constructor(val root: IPodConnection, holder: Any) {

    /**
     * The cast throws at construction when holder is not a FileBackend; most methods below then
     * call error(backend), which throws, for any backend type other than these two.
     */
    @JvmField val backend: FileBackend = holder as FileBackend

    fun exists(path: String): Boolean = when (backend) {
        is UsbSessionHandler -> backend.getSource().lookup(path) != null
        is TreeUri -> try {
            // True only when the query returns a cursor with at least one row; a null cursor or
            // any exception gives false.
            root.context.contentResolver.query(root.toUri(path, backend), arrayOf(DocumentsContract.Document.COLUMN_DOCUMENT_ID), null, null, null)?.use { it.moveToFirst() } ?: false
        } catch (_: Exception) {
            false
        }
        else -> error(backend)
    }

    // Directories have no size.
    fun size(path: String): Long? = when (backend) {
        is UsbSessionHandler -> backend.getSource().lookup(path)?.takeUnless { it.enabled }?.startTime
        is TreeUri -> try {
            // The SIZE column is read here; no row, a null value or any exception gives null.
            root.context.contentResolver.query(root.toUri(path, backend), arrayOf(OpenableColumns.SIZE), null, null, null)
                ?.use { if (it.moveToFirst() && !it.isNull(0)) it.getLong(0) else null }
        } catch (_: Exception) {
            null
        }
        else -> error(backend)
    }

    /**
     * Any exception, including a failed Boolean cast of the execute result, is folded into false.
     */
    fun delete(path: String): Boolean = try {
        when (backend) {
            is UsbSessionHandler -> backend.config != null && backend.execute(MediaQueryFunction(path, 1)) as Boolean
            is TreeUri -> DocumentsContract.deleteDocument(root.context.contentResolver, root.toUri(path, backend))
            else -> error(backend)
        }
    } catch (_: Exception) {
        false
    }

    fun mkdirs(dir: String) {
        when (backend) {
            is UsbSessionHandler -> {
                // Parent paths are built up one component at a time, so "/a//b/" yields "a" then
                // "a/b", and only the missing ones are created with MediaQueryFunction(path, 0);
                // an empty dir creates nothing.
                var path = ""
                for (part in dir.split('/').filter { it.isNotEmpty() }) {
                    path = if (path.isEmpty()) part else "$path/$part"
                    if (!exists(path)) {
                        backend.execute(MediaQueryFunction(path, 0))
                    }
                }
            }
            is TreeUri -> {
                var path = ""
                for (part in dir.split('/').filter { it.isNotEmpty() }) {
                    val next = if (path.isEmpty()) part else "$path/$part"
                    if (!exists(next)) {
                        // Each folder is created inside the previous level, since path still holds
                        // the parent here; a null result aborts with IOException.
                        DocumentsContract.createDocument(root.context.contentResolver, root.toUri(path, backend), DocumentsContract.Document.MIME_TYPE_DIR, part) ?: throw IOException("Cannot create $next")
                    }
                    // Unlike the other methods, this when has no else branch, so any other backend
                    // type is silently ignored.
                    path = next
                }
            }
        }
    }

    fun readBytes(path: String): ByteArray? = root.readFile(path, backend)

    @Throws(IOException::class)
    fun writeBytes(path: String, bytes: ByteArray) {
        // The use block closes the stream even when write throws.
        openOutputStream(path).use { it.write(bytes) }
    }

    @Throws(FileNotFoundException::class)
    fun openOutputStream(path: String): FilterOutputStream {
        val context = root.context
        return when (backend) {
            is UsbSessionHandler -> {
                // A null config means the device is read-only here, and the IOException carries a
                // message in Italian, English or Dutch.
                backend.config ?: throw IOException(IPodConnection.current.localize("In questa versione questo iPod si pu\u00f2 solo leggere.", "In this version this iPod can only be read.", "In deze versie kan deze iPod alleen worden gelezen."))
                // Data is buffered in a temporary file and handed to the device when the stream closes.
                val temp = File.createTempFile("ipod-write", ".tmp", context.cacheDir)
                // The temporary file lives in the app's cache directory and is written through a
                // 64 KiB buffer.
                TempFileOutputStream(this, temp, path, temp.outputStream().buffered(65536))
            }
            is TreeUri -> {
                if (!exists(path)) {
                    // For a bare name such as "song.mp3", dir is "" and the display name is the
                    // whole path.
                    val dir = path.substringBeforeLast('/', "")
                    mkdirs(dir)
                    val uri = DocumentsContract.createDocument(context.contentResolver, root.toUri(dir, backend), "application/octet-stream", path.substringAfterLast('/', path))
                        ?: throw IOException("Cannot create $path")
                    // If the provider created the document under a different URI and path still
                    // does not exist, the stray document is deleted and the write fails.
                    if (uri != root.toUri(path, backend) && !exists(path)) {
                        DocumentsContract.deleteDocument(context.contentResolver, uri)
                        throw IOException("Cannot create $path")
                    }
                }
                // The "wt" mode truncates an existing document, so shorter new content leaves no
                // old bytes behind.
                val descriptor = context.contentResolver.openFileDescriptor(root.toUri(path, backend), "wt")
                    ?: throw IOException("Cannot write $path")
                SyncedFileOutputStream(descriptor, FileOutputStream(descriptor.fileDescriptor).buffered(65536))
            }
            else -> error(backend)
        }
    }

    /**
     * On the USB side, entries whose enabled flag is set are refused as if missing.
     */
    fun openInputStream2(path: String): InputStream = when (backend) {
        is UsbSessionHandler -> backend.getSource().lookup(path)?.takeUnless { it.enabled }?.let { backend.getSource().open(it) } ?: throw FileNotFoundException(path)
        is TreeUri -> root.context.contentResolver.openInputStream(root.toUri(path, backend)) ?: throw FileNotFoundException(path)
        else -> error(backend)
    }

    /** [length] bytes of [path] from [offset] (fewer at its end), or null when there is no such file. */
    fun readAt(path: String, offset: Long, length: Int): ByteArray? = root.readRange(backend, path, offset, length)

    /** The same as [openInputStream2], as the export reads a song. */
    fun openInput(path: String): InputStream = openInputStream2(path)

    /**
     * Errors give an empty list, which looks the same as an empty directory.
     */
    fun listNames(dir: String): List<String> = when (backend) {
        is UsbSessionHandler -> backend.getSource().list(dir).map { it.name }
        is TreeUri -> try {
            val parent = DocumentsContract.getDocumentId(root.toUri(dir, backend))
            val children = DocumentsContract.buildChildDocumentsUriUsingTree(backend.uri, parent)
            root.context.contentResolver.query(children, arrayOf(DocumentsContract.Document.COLUMN_DISPLAY_NAME), null, null, null)?.use { cursor ->
                buildList {
                    while (cursor.moveToNext()) {
                        add(cursor.getString(0))
                    }
                }
            } ?: emptyList()
        } catch (_: Exception) {
            emptyList()
        }
        else -> error(backend)
    }

    /**
     * The tree branch fills DiskChild with size (0 when null), display name and whether the MIME
     * type is the directory type; the USB branch passes startTime, name and enabled in those
     * positions.
     */
    fun listEntries(dir: String): List<DiskChild> = when (backend) {
        is UsbSessionHandler -> backend.getSource().list(dir).map { DiskChild(it.startTime, it.name, it.enabled) }
        is TreeUri -> try {
            val parent = DocumentsContract.getDocumentId(root.toUri(dir, backend))
            val children = DocumentsContract.buildChildDocumentsUriUsingTree(backend.uri, parent)
            root.context.contentResolver.query(children, arrayOf(DocumentsContract.Document.COLUMN_DISPLAY_NAME, DocumentsContract.Document.COLUMN_MIME_TYPE, OpenableColumns.SIZE), null, null, null)?.use { cursor ->
                buildList {
                    while (cursor.moveToNext()) {
                        add(DiskChild(if (cursor.isNull(2)) 0L else cursor.getLong(2), cursor.getString(0), cursor.getString(1) == DocumentsContract.Document.MIME_TYPE_DIR))
                    }
                }
            } ?: emptyList()
        } catch (_: Exception) {
            emptyList()
        }
        else -> error(backend)
    }

    // Tries the provider's root info first, then the backing file, then statvfs.
    fun freeSpace(): Long? = when (backend) {
        is UsbSessionHandler -> backend.getSource().freeSpace()
        is TreeUri -> runCatching {
            // With no authority this step gives null and the next fallback is tried.
            val authority = backend.uri.authority ?: return@runCatching null
            // Only the part before the first ':' is kept, so a tree id "primary:Music" is matched
            // against the root id "primary".
            val volume = DocumentsContract.getTreeDocumentId(backend.uri).substringBefore(':')
            root.context.contentResolver.query(DocumentsContract.buildRootsUri(authority), arrayOf(DocumentsContract.Root.COLUMN_ROOT_ID, DocumentsContract.Root.COLUMN_AVAILABLE_BYTES), null, null, null)?.use {
                var available: Long? = null
                // If several roots match, the last one wins, and zero or negative amounts count as
                // unknown.
                while (it.moveToNext()) {
                    if (it.getString(0) == volume && !it.isNull(1)) {
                        available = it.getLong(1)
                    }
                }
                available?.takeIf { value -> value > 0L }
            }
        }.getOrNull() ?: runCatching {
            // Zero usable space also falls through to statVolume, whose result is free blocks
            // times fragment size, for example 1000 × 4096 = 4,096,000 bytes; exceptions there are
            // not caught.
            root.getStorageFile(backend)?.usableSpace?.takeIf { it > 0L }
        }.getOrNull() ?: root.statVolume(backend)?.let { it.f_bavail * it.f_frsize }
        else -> error(backend)
    }
}
