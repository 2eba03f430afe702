/*
 * Handles the results of content pickers. Case 0 takes a list of URIs, looks up each one's display
 * name and size through the content resolver, keeps only names whose extension is in
 * StorageHelper.supportedExtensions, publishes them to StorageHelper.folderList, and clears
 * lastError and the cache. Any other case reads a single URI's whole content into state as a byte
 * array.
 */
package app.media

import android.content.Context
import android.net.Uri
import app.compose.MutableState2
import java.io.InputStream

/**
 * caseIndex picks the branch of invoke: 0 expects a List<Uri>, and any other value expects one
 * nullable Uri.
 */
class ContentUriHandler(private val context: Context, private val state: MutableState2<Any?>, private val caseIndex: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (caseIndex) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val uris = p1 as List<Uri>
                if (uris.isEmpty()) return Unit
                val picked = uris.mapNotNull { uri ->
                    val lastPathSegment = uri.lastPathSegment
                    if (lastPathSegment != null) {
                        // Fallback name when the query gives no display name: the text after the
                        // last '/' of the last path segment, or the whole segment if it has no
                        // slash.
                        var name = lastPathSegment.substringAfterLast('/', lastPathSegment)
                        var size = 0L
                        context.contentResolver
                            .query(uri, arrayOf("_display_name", "_size"), null, null, null)
                            ?.use { cursor ->
                                if (cursor.moveToFirst()) {
                                    val displayName = cursor.getString(0)
                                    if (displayName != null) {
                                        name = displayName
                                    }
                                    // size stays 0 when the column is null or the query returns no
                                    // cursor.
                                    if (!cursor.isNull(1)) {
                                        size = cursor.getLong(1)
                                    }
                                }
                            }
                        // The extension is lowercased before lookup, so "a.FLAC" checks "flac"; a
                        // name with no dot checks the empty string.
                        if (name.substringAfterLast('.', "").lowercase() in StorageHelper.supportedExtensions) Pick(uri, name, "", size) else null
                    } else {
                        null
                    }
                }
                StorageHelper.folderList.value = picked
                // state receives the count of picked URIs minus
                // StorageHelper.getFolderList().size, computed after folderList was just replaced.
                state.value = uris.size - StorageHelper.getFolderList().size
                StorageHelper.lastError.value = null
                StorageHelper.cache.clear()
                return Unit
            }

            else -> {
                val uri = p1 as Uri?
                if (uri != null) {
                    val bytes = runCatching {
                        context.contentResolver.openInputStream(uri)?.use(InputStream::readBytes)
                    }.getOrNull()
                    // A failed open or read makes runCatching yield null, so state becomes null. A
                    // null URI leaves state unchanged.
                    state.value = bytes
                }
                return Unit
            }
        }
    }
}
