/*
 * Walks a document tree opened through the Storage Access Framework and loads each audio or video
 * file it can as an IPodImport. Folders are taken breadth-first from a queue of (document URI,
 * depth) pairs, and each folder's children are listed with a content query. Entries whose names
 * start with a dot are skipped. onItem gets the running count and file name after each loaded
 * track. ensureActive lets cancellation stop the walk between folders and between files.
 */
package app.media

import android.content.Context
import android.net.Uri
import android.provider.DocumentsContract
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import java.util.Locale

internal suspend fun CoroutineScope.walkDocumentTree(
    rootUri: Uri,
    context: Context,
    onItem: (Int, String) -> Unit,
): List<IPodImport> {
    val out = ArrayList<IPodImport>()
    val stack = ArrayDeque<Pair<Uri, Int>>()
    val rootDoc = DocumentsContract.buildDocumentUriUsingTree(
        rootUri,
        DocumentsContract.getTreeDocumentId(rootUri),
    )
    stack.addLast(rootDoc to 0)
    while (stack.isNotEmpty()) {
        ensureActive()
        val (parentDoc, depth) = stack.removeFirst()
        // The root is depth 0, so folders more than 12 levels below it are dequeued but never
        // listed.
        if (depth > 12) continue
        val children = ArrayList<Triple<String, String, String>>()
        // Listing failures are ignored; entries read before the failure are kept.
        runCatching {
            val childUri = DocumentsContract.buildChildDocumentsUriUsingTree(
                rootUri,
                DocumentsContract.getDocumentId(parentDoc),
            )
            context.contentResolver.query(
                childUri,
                arrayOf(
                    DocumentsContract.Document.COLUMN_DOCUMENT_ID,
                    DocumentsContract.Document.COLUMN_MIME_TYPE,
                    DocumentsContract.Document.COLUMN_DISPLAY_NAME,
                ),
                null,
                null,
                null,
            )?.use { cursor ->
                while (cursor.moveToNext()) {
                    // Columns are read by their position in the projection: document id, MIME
                    // type, then display name.
                    children.add(Triple(cursor.getString(0), cursor.getString(1), cursor.getString(2)))
                }
            }
        }
        for ((docId, mime, name) in children) {
            if (name.startsWith(".")) continue
            if (mime == DocumentsContract.Document.MIME_TYPE_DIR) {
                stack.addLast(DocumentsContract.buildDocumentUriUsingTree(rootUri, docId) to depth + 1)
                continue
            }
            // The extension is the text after the last dot, lowercased, so "Song.MP3" gives "mp3"
            // and a name with no dot gives an empty extension.
            val ext = name.substringAfterLast('.', "").lowercase(Locale.ROOT)
            if (ext !in IPodSync.audioExtensions && ext !in IPodSync.videoExtensions) continue
            ensureActive()
            val uri = DocumentsContract.buildDocumentUriUsingTree(rootUri, docId)
            // Files that throw or load to null are skipped without calling onItem.
            val track = runCatching { IPodSync.loadMediaItem(context, uri) }.getOrNull() ?: continue
            out.add(track)
            // out.size is the count so far, so the first loaded file reports 1.
            onItem(out.size, name)
        }
    }
    return out
}
