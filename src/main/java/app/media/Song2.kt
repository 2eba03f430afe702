/*
 * Holds one track's metadata; albumArtistOrArtist falls back to artist when the album artist is
 * blank.
 */
package app.media

data class Song2(
    val uri: String,
    val size: Long,
    val title: String,
    val artist: String,
    val albumArtist: String,
    val album: String,
    val track: Int,
    val seconds: Double,
) {
    val albumArtistOrArtist: String
        get() = albumArtist.ifBlank { artist }
}
