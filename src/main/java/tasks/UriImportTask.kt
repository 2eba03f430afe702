/*
 * Turns a picked address into a list of document addresses: a tree address is expanded with one
 * content-resolver query, and any other address stands alone. The count is reported once, after
 * the whole list is read.
 */
package tasks

import android.content.Context
import android.net.Uri
import android.provider.DocumentsContract
import kotlinx.coroutines.CoroutineScope

/** The documents at a picked address (PodcastCoroutine 10): a folder's files, or the one file; [progress] hears the count read. */
class UriImportTask(
    private val uri: Uri,
    private val context: Context,
    private val progress: (Any?) -> Unit,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
    private val kind: Int,
) : suspend (CoroutineScope) -> List<Uri> {
    override suspend fun invoke(scope: CoroutineScope): List<Uri> {
        // Only the tree's direct children are listed; a folder inside it comes back as a single
        // entry and is not descended into.
        val files = if (DocumentsContract.isTreeUri(uri)) children() else listOf(uri)
        progress(files.size)
        return files
    }

    private fun children(): List<Uri> {
        val folder = DocumentsContract.buildChildDocumentsUriUsingTree(uri, DocumentsContract.getTreeDocumentId(uri))
        val cursor = context.contentResolver.query(folder, arrayOf(DocumentsContract.Document.COLUMN_DOCUMENT_ID), null, null, null)
        // A null cursor gives an empty list, and use closes the cursor once the sequence has read
        // every row.
        return cursor?.use { c ->
            generateSequence { if (c.moveToNext()) DocumentsContract.buildDocumentUriUsingTree(uri, c.getString(0)) else null }.toList()
        }.orEmpty()
    }
}
