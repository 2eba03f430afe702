package app.media

/** A FAT directory record: where its short record and long-name records sit, and what it names. */
class FileInfo(
    val document: Pair<Long, Int>,
    val children: List<Pair<Long, Int>>,
    val name: String,
    val shortName: String,
    val isFolder: Boolean,
    val firstCluster: Long,
) {
    /** FAT names match without regard to case, by long or short name. */
    fun matchesName(other: String): Boolean = name.equals(other, ignoreCase = true) || shortName.equals(other, ignoreCase = true)
}
