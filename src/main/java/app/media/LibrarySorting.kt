package app.media

/** Orders library rows by name as the iPod's menus do (collation first, exact text on ties). */
class RowComparator(private val kind: Int) : Comparator<Map<String, Any?>> {
    override fun compare(a: Map<String, Any?>, b: Map<String, Any?>): Int {
        val left = a["name"]?.toString().orEmpty()
        val right = b["name"]?.toString().orEmpty()
        return CollationSorter.collator.compare(left, right).takeIf { it != 0 } ?: left.compareTo(right)
    }
}

/**
 * Sort keys of a folded name: kind 4 ranks letters first, then names starting with a number, each by the collator's key of
 * the name as given, so an article it keeps still sorts as read; kind 5 the text itself.
 */
class SortKeySelector(private val kind: Int) : (String) -> Comparable<*>? {
    override fun invoke(key: String): Comparable<*>? =
        if (kind == 4) VersionKey(if (key.firstOrNull()?.isDigit() == true) 1 else 0, null, CollationSorter.collator.getCollationKey(key)) else key
}

/** Signs a nano library file (Locations.itdb.cbk) from its bytes. */
typealias SignedCacheWriter = (ByteArray) -> ByteArray

val Song3.artworkCacheId: Long get() = artworkId
val Song3.bitRate: Int get() = bitrateKbps
val Song3.path: String get() = location
val Song3.fileSize: Long get() = size
val PlaylistRow.itemPids: List<Any?> get() = items
val RetagRow.discNumber: Int? get() = disc
