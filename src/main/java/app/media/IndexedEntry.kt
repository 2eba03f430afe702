/*
 * Flat indexed-track record; duration in seconds, artwork file optional.
 */
package app.media

data class IndexedEntry(
    val id: String,
    val title: String,
    val artist: String,
    val album: String,
    val url: String,
    val seconds: Double,
    val artworkFile: String?
)
