/*
 * Exposes the open iPod's files through a read-only content provider. openFile resolves the path
 * against IPodConnection.current: over a USB session the file is looked up and streamed through a
 * pipe by a worker thread, over a document tree the request goes to the content resolver. query
 * reports name and size, getType guesses the type from the extension, and writes are refused.
 */
package com.zalvimex.studio

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import app.media.IPodConnection
import app.media.TreeUri
import app.media.UsbSessionHandler
import app.media.source
import app.media.toUri
import app.studio.dispatch.DispatchRunnable
import java.io.FileNotFoundException

/** Serves the open iPod's files to players and the page as content://<package>.ipodfiles/<path>. */
class IPodFileProvider : ContentProvider() {
    /**
     * No setup: each call reads the connection at that moment.
     */
    override fun onCreate(): Boolean = true

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor? {
        val connection = IPodConnection.current
        // The leading slash is stripped, so /iPod_Control/a.m4a becomes iPod_Control/a.m4a.
        val path = uri.path.orEmpty().trimStart('/')
        return when (val backend = connection.source) {
            is UsbSessionHandler -> {
                val source = backend.getSource()
                // A missing path or a directory throws FileNotFoundException.
                val entry = source.lookup(path)?.takeUnless { it.isDir } ?: throw FileNotFoundException(path)
                // The file is copied into a pipe on its own thread, so large songs stream.
                val pipe = ParcelFileDescriptor.createPipe()
                // The worker writes into the pipe's write end while the caller reads the other
                // end.
                Thread(DispatchRunnable(this, source, entry, pipe[1])).start()
                pipe[0]
            }
            is TreeUri -> context!!.contentResolver.openFileDescriptor(connection.toUri(path, backend), "r")
            else -> throw FileNotFoundException(path)
        }
    }

    /**
     * For song.MP3 the extension mp3 is looked up; a name without a dot is used whole, which
     * usually yields null.
     */
    override fun getType(uri: Uri): String? =
        MimeTypeMap.getSingleton().getMimeTypeFromExtension(uri.lastPathSegment.orEmpty().substringAfterLast('.').lowercase())

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor {
        val path = uri.path.orEmpty().trimStart('/')
        // A null size, from no file access or an unknown path, leaves the cursor empty.
        val size = IPodConnection.current.files()?.size(path)
        return MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE)).apply {
            if (size != null) addRow(arrayOf<Any>(path.substringAfterLast('/'), size))
        }
    }

    /**
     * Insert returns null, and delete and update report zero rows.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int = 0
}
