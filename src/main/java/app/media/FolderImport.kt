package app.media

import android.content.Context
import android.net.Uri
import java.io.File

/** The folder the "Files" import reads ("tree_uri"), with its listing cached in memory and on disk. */
class FolderImport(val context: Context) {
    val prefs = context.getSharedPreferences("folder_import", Context.MODE_PRIVATE)
    val treeCache = TreeCache(File(context.cacheDir, "import-tree.txt"))

    /** The listing of a folder tree: held in [cached], kept in [file], both guarded by [lock]. */
    class TreeCache(val file: File) {
        val lock = Any()
        var cached: List<Uri>? = null
    }

    /** The folder's audio documents with their tags (MusicTreeScanner). */
    val scanner = MusicTreeScanner(context) { false }

    /** The audio documents of [tree] and its subfolders, as songs to import. */
    fun songs(tree: Uri): List<SourceTrack> {
        val found = synchronized(treeCache.lock) {
            treeCache.cached ?: scanner.getSongs(tree).map { Uri.parse(it.uri) }.also {
                treeCache.cached = it
                treeCache.file.writeText(it.joinToString("\n"))
            }
        }
        return found.map { SourceTrack("files", it.toString(), it.toString(), it.lastPathSegment?.substringAfterLast('/')?.substringBeforeLast('.') ?: "", "") }
    }

    /** Copies the picked folder's MP3s into the app ("Files"); the songs copied in. */
    suspend fun scanFolder(): List<ApiResult> {
        val tree = prefs.getString("tree_uri", null)?.let { Uri.parse(it) } ?: return emptyList()
        return kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) {
            songs(tree).filter { it.url.substringAfterLast('.').lowercase() == "mp3" }.mapNotNull { song ->
                runCatching { UriImporter.process(context, UriImporter.load(context, Uri.parse(song.url)), false) }.getOrNull() as? ImportSuccess
            }
        }
    }
}
