/*
 * Holds app-wide settings as Compose state and lists documents under a Storage Access Framework
 * tree. listChildDocuments queries the children of one document and returns name-to-(URI,
 * directory) pairs. The getters and setters read and write the shared state holders, so Compose
 * readers recompose when a value changes.
 */
package app.media

import android.content.Context
import android.net.Uri
import android.provider.DocumentsContract
import androidx.compose.runtime.mutableStateOf
import app.internal.misc.Cache
import java.util.Locale

object StorageHelper {
    @JvmField
    var job: w7.v1_2? = null
    val folderList = mutableStateOf(emptyList<Pick>())
    @JvmField val keepScreenOn = mutableStateOf(false)
    private val scanOnStart = mutableStateOf(false)
    private val maxConcurrency = mutableStateOf(0)
    @JvmField val defaultFolder = mutableStateOf("")
    @JvmField val lastError = mutableStateOf<String?>(null)
    val confirmDelete = mutableStateOf(false)
    @JvmField val cache = Cache()

    val supportedExtensions = setOf("flac", "wav", "aif", "aiff", "aifc", "m4a", "mp3", "ogg", "oga", "opus", "aac")

    // Maps the display name of each child of a tree document to its URI and whether it is a directory
    fun listChildDocuments(context: Context, treeUri: Uri, childDocumentUri: Uri): HashMap<String, Pair<Uri, Boolean>> {
        val documents = hashMapOf<String, Pair<Uri, Boolean>>()
        // Listing children needs the document's ID, taken from its URI, combined with the tree URI
        // that carries the granted access.
        val childrenUri = DocumentsContract.buildChildDocumentsUriUsingTree(treeUri, DocumentsContract.getDocumentId(childDocumentUri))
        val contentResolver = context.contentResolver
        // The projection order fixes the column indexes read below: 0 is the ID, 1 the display
        // name, 2 the MIME type; a null cursor yields an empty map.
        val cursor = contentResolver.query(childrenUri, arrayOf("document_id", "_display_name", "mime_type"), null, null, null)
        cursor?.use {
            while (it.moveToNext()) {
                val name = it.getString(1)
                val documentUri = DocumentsContract.buildDocumentUriUsingTree(treeUri, it.getString(0))
                val directory = it.getString(2) == "vnd.android.document/directory"
                // Entries with the same display name overwrite each other, so only the last one
                // read is kept.
                documents[name] = Pair(documentUri, directory)
            }
        }
        return documents
    }

    fun listChildren(context: Context, treeUri: Uri, childDocumentUri: Uri) = listChildDocuments(context, treeUri, childDocumentUri)

    fun getDefaultFolder() = defaultFolder.value

    fun getMaxConcurrency() = maxConcurrency.value

    fun getCache() = cache

    fun getScanOnStart() = scanOnStart.value

    fun getFolderList() = folderList.value

    @JvmStatic fun getKeepScreenOn() = keepScreenOn.value

    fun setMaxConcurrency(value: Int) {
        maxConcurrency.value = value
    }

    fun setScanOnStart(value: Boolean) {
        scanOnStart.value = value
    }

    fun setConfirmDelete(value: Boolean) {
        confirmDelete.value = value
    }

    /**
     * Example: 1610612736 bytes reaches the 1 GiB threshold and prints 1.5 GB; 524288000 bytes
     * prints 500 MB, with the decimal separator following the default locale.
     */
    fun formatSize(bytes: Long) = if (bytes >= (1024 * 1024 * 1024)) {
        String.format(Locale.getDefault(), "%.1f GB", bytes / (1024.0 * 1024 * 1024))
    } else {
        String.format(Locale.getDefault(), "%.0f MB", bytes / (1024.0 * 1024))
    }
}
