package app.media

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri

/** The phone's MediaStore for tests: audio rows (as column maps) answered for any audio query. */
class FakeMediaStore : ContentProvider() {
    override fun onCreate() = true

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor {
        val columns = projection ?: arrayOf("_id")
        val cursor = MatrixCursor(columns)
        // The songs, or the one whose id ends the address.
        val id = uri.lastPathSegment?.toLongOrNull()
        if (uri.path?.contains("/audio/media") == true) {
            // A "column COLLATE NOCASE IN (?, ...)" selection keeps the rows whose column is one of the arguments.
            val column = selection?.substringBefore(" COLLATE NOCASE IN", "")?.takeIf { it.isNotEmpty() }
            rows.filter { id == null || it["_id"] == id }.filter { row -> column == null || args.orEmpty().any { it.equals(row[column] as String?, true) } }.forEach { row -> cursor.addRow(columns.map { row[it] }) }
        }
        return cursor
    }

    /** A song's file: as many bytes as its id in thousands. */
    override fun openFile(uri: Uri, mode: String): android.os.ParcelFileDescriptor = android.os.ParcelFileDescriptor.open(
        java.io.File.createTempFile("song", ".mp3").apply { writeBytes(ByteArray(android.content.ContentUris.parseId(uri).toInt() * 1000)) },
        android.os.ParcelFileDescriptor.MODE_READ_ONLY,
    )

    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0

    companion object {
        val rows = ArrayList<Map<String, Any?>>()

        fun song(id: Long, title: String, artist: String, album: String, ms: Long) = mapOf(
            "_id" to id, "title" to title, "artist" to artist, "album" to album, "duration" to ms,
            "track" to 1, "album_id" to id * 10, "date_added" to 0L, "is_music" to 1, "_display_name" to "$title.mp3", "_size" to id * 1000,
        )
    }
}
