/*
 * Maps slash-separated relative paths onto documents under a Storage Access Framework tree URI,
 * walking one segment at a time from the tree's root document. Each segment is matched by querying
 * the parent's children. Directories that are found or created are cached, so later lookups skip
 * those queries. getOrCreateFile and ensureDirectory create missing pieces and throw IOException
 * when creation fails, while findFile returns null instead.
 */
package app.media

import android.content.Context
import android.net.Uri
import android.provider.DocumentsContract
import java.io.IOException

/** Resolves relative paths under a tree URI, creating files and directories as needed. */
class DocumentTreeResolver(context: Context, private val treeUri: Uri) {
  val resolver = context.contentResolver
  val contentResolver get() = resolver
  private val rootUri = DocumentsContract.buildDocumentUriUsingTree(
    treeUri, DocumentsContract.getTreeDocumentId(treeUri)
  )
  /**
   * Only successful directory lookups are stored, keyed by lowercased path, so "Saves" and "saves"
   * share one entry and a miss is queried again next time.
   */
  private val cache = HashMap<String, Uri>()

  fun findChild(parent: Uri, name: String): Pair<Uri, Boolean>? {
    val parentId = DocumentsContract.getDocumentId(parent)
    val children = DocumentsContract.buildChildDocumentsUriUsingTree(treeUri, parentId)
    resolver.query(
      children,
      arrayOf(
        DocumentsContract.Document.COLUMN_DOCUMENT_ID,
        DocumentsContract.Document.COLUMN_DISPLAY_NAME,
        DocumentsContract.Document.COLUMN_MIME_TYPE
      ),
      null, null, null
    )?.use { cursor ->
      while (cursor.moveToNext()) {
        if (u7.s_2.V(cursor.getString(1), name)) {
          val uri = DocumentsContract.buildDocumentUriUsingTree(treeUri, cursor.getString(0))
          // The second value is true when the child's MIME type marks a directory; null comes back
          // when no child matches or the query yields no cursor.
          return uri to (cursor.getString(2) == DocumentsContract.Document.MIME_TYPE_DIR)
        }
      }
    }
    return null
  }

  @Throws(IOException::class)
  fun getOrCreateFile(path: String): Uri {
    val dir = ensureDirectory(path.substringBeforeLast('/', ""))
    val name = path.substringAfterLast('/', path)
    // An existing child of that name is reused as is; a null from createDocument becomes an
    // IOException.
    return findChild(dir, name)?.first
      ?: DocumentsContract.createDocument(resolver, dir, "application/octet-stream", name)
      ?: throw IOException("Cannot create $path")
  }

  @Throws(IOException::class)
  fun findFile(path: String): Uri? {
    val dir = resolveDirectory(u7.l_2.Y0(path, '/').substringBeforeLast('/', ""), createMissing = false) ?: return null
    return findChild(dir, path.substringAfterLast('/', path))?.first
  }

  @Throws(IOException::class)
  fun resolveDirectory(path: String, createMissing: Boolean): Uri? {
    if (path.isEmpty()) return rootUri
    cache[path.lowercase()]?.let { return it }

    // Ancestors resolve first: for "a/b/c" this resolves "a", then "a/b", each step checking the
    // cache.
    val parent = resolveDirectory(path.substringBeforeLast('/', ""), createMissing) ?: return null
    val name = path.substringAfterLast('/', path)
    val found = findChild(parent, name)?.first
    val directory = found
      ?: if (createMissing) DocumentsContract.createDocument(
        resolver, parent, DocumentsContract.Document.MIME_TYPE_DIR, name
      ) else null
    directory?.also { cache[path.lowercase()] = it }
    return directory
  }

  @Throws(IOException::class)
  fun ensureDirectory(path: String): Uri = resolveDirectory(u7.l_2.Y0(path, '/'), createMissing = true)
    ?: throw IOException("Cannot create $path")

  /**
   * Null covers a missing cursor, an empty result, a null size column and any exception from the
   * query.
   */
  fun getFileSize(document: Uri): Long? = try {
    resolver.query(
      document,
      arrayOf(DocumentsContract.Document.COLUMN_SIZE),
      null, null, null
    )?.use { cursor -> if (cursor.moveToFirst() && !cursor.isNull(0)) cursor.getLong(0) else null }
  } catch (e: Exception) { null }
}
