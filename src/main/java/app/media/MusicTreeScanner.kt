/*
 * Lists the audio documents under a Storage Access Framework tree and serves that list from one
 * in-memory entry mirrored to a JSON file. getSongs answers from memory or from the file when
 * either holds the same tree URI, and otherwise scans synchronously. scanTree walks the folders
 * through scanChildren and reuses earlier entries whose size is unchanged. It reads tags with
 * readSong for the rest, then replaces both memory and file under the lock. Only one tree is kept,
 * so scanning another tree replaces the previous tree's data.
 */
package app.media

import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.provider.DocumentsContract
import java.io.File
import org.json.JSONArray
import org.json.JSONObject

/**
 * Scans an imported SAF folder tree for audio files and keeps the song list
 * cached in memory and in a JSON file.
 */
class MusicTreeScanner(
    val context: Context,
    val isKnown: (Uri) -> Boolean,
) {

    /**
     * Shared without the lock. Because it starts at 0, the first answer served from cache starts a
     * rescan unless a scan has already run.
     */
    @Volatile var lastScanTime = 0L
    val cacheFile = File(context.filesDir, "imported-folder.json")
    val lock = Any()
    var cachedTree: Pair<String, List<Song2>>? = null

    fun getSongs(uri: Uri): List<Song2> {
        val treeKey = uri.toString()
        val cached = synchronized(lock) {
            // A matching file entry is copied into memory, so later calls skip the disk.
            cachedTree?.takeIf { it.first == treeKey }
                ?: readCache()?.takeIf { it.first == treeKey }?.also { cachedTree = it }
        } ?: return scanTree(uri)
        // Rescan in the background at most once a minute.
        if (System.currentTimeMillis() - lastScanTime > 60_000) {
            // The stamp is set before the thread starts, so calls made during the scan do not
            // start another one. This call still returns the older list.
            lastScanTime = System.currentTimeMillis()
            Thread { scanTree(uri) }.start()
        }
        return cached.second
    }

    /**
     * Any failure, such as no file, bad JSON or a missing uri or tree field, gives null, which
     * getSongs treats as a miss.
     */
    fun readCache(): Pair<String, List<Song2>>? = runCatching {
        val json = JSONObject(cacheFile.readText())
        val songs = json.getJSONArray("songs")
        val items = (0 until songs.length()).map { index ->
            val item = songs.getJSONObject(index)
            Song2(item.getString("uri"), item.optLong("size", -1L), item.optString("title"), item.optString("artist"),
                item.optString("albumArtist"), item.optString("album"), item.optInt("track"),
                item.optDouble("seconds", 0.0))
        }
        json.getString("tree") to items
    }.getOrNull()

    fun scanTree(uri: Uri): ArrayList<Song2> {
        // Songs already known from the previous scan are reused when their size
        // did not change; only new or changed files have their tags read.
        val previousSongs = synchronized(lock) {
            // Only the memory entry is consulted, so reuse relies on getSongs having loaded the
            // file first. A different tree gives an empty map, and every file is read again.
            cachedTree?.takeIf { it.first == uri.toString() }?.second
        }.orEmpty().associateBy { it.uri }
        val songs = ArrayList<Song2>()
        // An exception ends the walk early, and the songs gathered up to that point are what gets
        // cached and returned.
        runCatching {
            scanChildren(uri, DocumentsContract.getTreeDocumentId(uri), previousSongs, songs)
        }
        lastScanTime = System.currentTimeMillis()
        synchronized(lock) {
            cachedTree = uri.toString() to songs
            writeCache(uri.toString(), songs)
        }
        return songs
    }

    fun writeCache(treeUri: String, songs: List<Song2>) {
        val items = JSONArray()
        songs.forEach { song ->
            items.put(JSONObject()
                .put("uri", song.uri).put("size", song.size).put("title", song.title).put("artist", song.artist)
                .put("albumArtist", song.albumArtist).put("album", song.album).put("track", song.track)
                .put("seconds", song.seconds))
        }
        runCatching { cacheFile.writeText(JSONObject().put("tree", treeUri).put("songs", items).toString()) }
    }

    fun scanChildren(
        treeUri: Uri,
        parentId: String,
        previousSongs: Map<String, Song2>,
        songs: ArrayList<Song2>,
    ) {
        val childrenUri = DocumentsContract.buildChildDocumentsUriUsingTree(treeUri, parentId)
        val projection = arrayOf(
            DocumentsContract.Document.COLUMN_DOCUMENT_ID,
            DocumentsContract.Document.COLUMN_DISPLAY_NAME,
            DocumentsContract.Document.COLUMN_MIME_TYPE,
            DocumentsContract.Document.COLUMN_SIZE,
        )
        // Column indices follow the projection: 0 is the id, 1 the name, 2 the MIME type and 3 the
        // size. A null cursor skips the folder.
        context.contentResolver.query(childrenUri, projection, null, null, null)?.use { cursor ->
            while (cursor.moveToNext()) {
                val documentId = cursor.getString(0) ?: continue
                val name = cursor.getString(1).orEmpty()
                val mimeType = cursor.getString(2).orEmpty()
                // A missing size is stored as -1.
                val size = if (cursor.isNull(3)) -1L else cursor.getLong(3)
                if (mimeType == DocumentsContract.Document.MIME_TYPE_DIR) {
                    scanChildren(treeUri, documentId, previousSongs, songs)
                } else if (mimeType.startsWith("audio/") || name.contains(AUDIO_PATTERN)) {
                    // Files match by MIME prefix or by extension, so "Song.FLAC" with a generic
                    // MIME type is still taken. Documents that isKnown accepts are left out.
                    val document = DocumentsContract.buildDocumentUriUsingTree(treeUri, documentId)
                    if (!isKnown(document)) {
                        // Reuse the cached entry only when the size is unchanged;
                        // a modified file is read again.
                        val cached = previousSongs[document.toString()]?.takeIf { it.size == size }
                        // Sizes are compared exactly, so two missing sizes (-1 and -1) count as
                        // unchanged.
                        songs.add(cached ?: readSong(document, name, size))
                    }
                }
            }
        }
    }


    fun readSong(uri: Uri, fileName: String, fileSize: Long): Song2 {
        val retriever = MediaMetadataRetriever()
        try {
            return try {
                retriever.setDataSource(context, uri)
                // Examples: with no title tag, "Intro.mp3" gives "Intro", and a name without a dot
                // stays whole. A track tag "3/12" gives 3, and a non-number gives 0. A duration of
                // "215500" ms gives 215.5 seconds.
                Song2(
                    uri = uri.toString(),
                    size = fileSize,
                    title = retriever.tag(android.media.MediaMetadataRetriever.METADATA_KEY_TITLE)
                        .ifEmpty { fileName.substringBeforeLast('.', fileName) },
                    artist = retriever.tag(android.media.MediaMetadataRetriever.METADATA_KEY_ARTIST),
                    albumArtist = retriever.tag(android.media.MediaMetadataRetriever.METADATA_KEY_ALBUMARTIST),
                    album = retriever.tag(android.media.MediaMetadataRetriever.METADATA_KEY_ALBUM),
                    track = retriever.tag(android.media.MediaMetadataRetriever.METADATA_KEY_CD_TRACK_NUMBER)
                        .substringBefore('/').toIntOrNull() ?: 0,
                    seconds = (retriever.tag(android.media.MediaMetadataRetriever.METADATA_KEY_DURATION).toLongOrNull() ?: 0L) / 1_000.0,
                )
            } catch (e: Exception) {
                // Any failure while reading yields the file-name title and empty tags, so one
                // unreadable file does not stop the scan.
                Song2(uri.toString(), fileSize, fileName.substringBeforeLast('.', fileName), "", "", "", 0, 0.0)
            }
        } finally {
            runCatching { retriever.release() }
        }
    }

    companion object {
        /**
         * Anchored at the end of the name and case-insensitive: "a.MP3" matches, but "a.mp3.txt"
         * does not.
         */
        val AUDIO_PATTERN = Regex("""\.(mp3|m4a|aac|flac|ogg|opus|wav)$""", RegexOption.IGNORE_CASE)
        fun MediaMetadataRetriever.tag(key: Int): String = extractMetadata(key)?.trim().orEmpty()
    }
}
