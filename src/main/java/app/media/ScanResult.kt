package app.media

data class ScanResult(
    val skippedFolders: Int,
    val tracks: List<Song5>
) {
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
