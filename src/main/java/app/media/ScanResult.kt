package app.media

data class ScanResult(
    val skippedFolders: Int,
    val tracks: List<Song5>
) {
    /** The library check's findings when this is its result (see ScanTask); null for a folder scan. */
    var issues: Issues? = null
        private set

    constructor(issues: Issues) : this(0, emptyList()) { this.issues = issues }

    /** Songs whose files are damaged or can't be read, songs whose files are gone, and groups of copies (the first is kept). */
    @Suppress("UNCHECKED_CAST") val staleEntries: List<Track2> get() = (issues?.damaged ?: emptyList<Track2>()) as List<Track2>
    @Suppress("UNCHECKED_CAST") val missingEntries: List<Track2> get() = (issues?.missing ?: emptyList<Track2>()) as List<Track2>
    @Suppress("UNCHECKED_CAST") val duplicateGroups: List<List<Track2>> get() = (issues?.duplicates ?: emptyList<List<Track2>>()) as List<List<Track2>>

    /**
     * Hash combines tracks first, then skippedFolders. Example: a tracks hash h with 2 skipped
     * folders gives h*31+2.
     */
    override fun hashCode(): Int = tracks.hashCode() * 31 + skippedFolders.hashCode()

    /**
     * Renders as "Scan(tracks=[...], skippedFolders=2)".
     */
    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("Scan(tracks=")
        sb.append(tracks)
        sb.append(", skippedFolders=")
        sb.append(skippedFolders)
        sb.append(')')
        return sb.toString()
    }
}
