/*
 * Holds per-track counters, ratings, sizes and album artist, each defaulting to zero or empty, so
 * callers set only what they know.
 */
package app.media

data class TrackInfo(
    val playCount: Int = 0,
    val lastPlayed: Long = 0L,
    val rating: Int = 0,
    val year: Int = 0,
    val size: Long = 0L,
    val bitrate: Int = 0,
    val added: Long = 0L,
    val skips: Int = 0,
    val index: Int = 0,
    val soundCheck: Long = 0L,
    val trackNumber: Int = 0,
    val albumArtist: String = "",
)
