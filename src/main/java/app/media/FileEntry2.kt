package app.media

import android.net.Uri

/**
 * Node of a document tree. document pairs the URI with whether it is a directory.
 */
class FileEntry2(
    val document: Pair<Uri, Boolean>,
    val children: List<FileEntry2>,
    val name: String,
    val shortName: String,
    val isHidden: Boolean,
    val sizeBytes: Long
) {
    // Case-insensitive match against either the full or the short name
    fun matchesName(other: String) = name.lowercase() == other.lowercase() || shortName.lowercase() == other.lowercase()
}
