package app.media

import app.media.Track2 as Track

/**
 * toString prints keep and copies through the tracks' own toString.
 */
data class CopyGroup(val keep: Track, val copies: List<Track>) {
    override fun toString(): String = "Group(keep=$keep, copies=$copies)"

    /** The kept track, under the names the matcher and the library check read. */
    val original: Track get() = keep
    val primary: Track get() = keep
}
