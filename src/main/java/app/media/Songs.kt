/*
 * Carries a track list and an optional title as an ApiResult with value equality: equal tracks and
 * titles make equal instances, and a null title hashes as 0.
 */
package app.media

class Songs(val title: String?, val tracks: List<SourceTrack>) : ApiResult() {
    override fun toString(): String = "Songs(tracks=$tracks, title=$title)"
    override fun hashCode(): Int = tracks.hashCode() * 31 + (title?.hashCode() ?: 0)
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Songs) return false
        if (tracks != other.tracks) return false
        if (title != other.title) return false
        return true
    }

}
