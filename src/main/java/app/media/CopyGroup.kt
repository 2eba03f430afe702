package app.media

/**
 * toString prints keep and copies through the tracks' own toString.
 */
data class CopyGroup(val keep: Track, val copies: List<Track>) {
    override fun toString(): String = "Group(keep=$keep, copies=$copies)"
}
