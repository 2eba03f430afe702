/*
 * Immutable snapshot of playback position, duration, status flags, error, artwork, live title and
 * lossless flag. equals compares every field except artwork; hashCode also skips lossless, which
 * stays consistent because equal objects still hash alike. The extra constructor ignores its mask
 * and forwards the nine values.
 */
package app.media

import java.util.Arrays

class PlaybackState2(
    val position: Double = 0.0,
    val duration: Double = 0.0,
    @JvmField val playing: Boolean = false,
    val buffering: Boolean = false,
    val ended: Boolean = false,
    val error: String? = null,
    val artwork: ByteArray? = null,
    val liveTitle: String? = null,
    val lossless: Boolean? = null
) {
    /** Java's call with a mask of the parameters left at their defaults; it passes those defaults itself. */
    constructor(
        position: Double, duration: Double, playing: Boolean, buffering: Boolean, ended: Boolean,
        error: String?, artwork: ByteArray?, liveTitle: String?, lossless: Boolean?, mask: Int,
    ) : this(position, duration, playing, buffering, ended, error, artwork, liveTitle, lossless)

    // Artwork is left out of equality and hashing
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlaybackState2) return false
        // Doubles are compared with IEEE ==, so two instances holding a NaN position are unequal,
        // and 0.0 equals -0.0.
        return position == other.position && duration == other.duration && playing == other.playing &&
            buffering == other.buffering && ended == other.ended && error == other.error &&
            liveTitle == other.liveTitle && lossless == other.lossless
    }

    /**
     * Hashing a subset of the compared fields keeps equal states in the same hash bucket.
     */
    override fun hashCode(): Int {
        var result = position.hashCode()
        result = 31 * result + duration.hashCode()
        result = 31 * result + playing.hashCode()
        result = 31 * result + buffering.hashCode()
        result = 31 * result + ended.hashCode()
        result = 31 * result + (error?.hashCode() ?: 0)
        result = 31 * result + (liveTitle?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // Arrays.toString prints the artwork bytes one by one, or "null" when there is none.
        return "PlaybackState(position=" + position + ", duration=" + duration + ", playing=" + playing +
            ", buffering=" + buffering + ", ended=" + ended + ", error=" + error + ", artwork=" +
            Arrays.toString(artwork) + ", liveTitle=" + liveTitle + ", lossless=" + lossless + ")"
    }
}
