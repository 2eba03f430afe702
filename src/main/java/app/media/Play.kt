/*
 * Holds one played track's details, play count and timestamps.
 */
package app.media

data class Play(
    val key: String,
    val title: String,
    val artist: String,
    val album: String,
    val ms: Long,
    val count: Int,
    val lastPlayed: Long,
    val added: Long,
)
