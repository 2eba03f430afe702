/*
 * Holds one track's title, artist, album and length in milliseconds.
 */
package app.media

data class Song(
    val title: String,
    val artist: String,
    val album: String,
    val durationMs: Int,
)
