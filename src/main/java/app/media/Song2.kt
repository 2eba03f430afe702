package app.media

/** An imported-folder song as Song.2.kt holds it, under the name the scanner uses (Song.2.kt's Song clashes with Song.kt's). */
data class Song2(
    val uri: String,
    val size: Long,
    val title: String,
    val artist: String,
    val albumArtist: String,
    val album: String,
    val track: Int,
    val seconds: Double,
)
