package app.media

/** Tag values to write to a track. */
data class Retag(
    val trackId: Int,
    val title: String? = null,
    val artist: String? = null,
    val album: String? = null,
    val albumArtist: String? = null,
    val genre: String? = null,
    val year: Int? = null,
    val trackNumber: Int? = null,
    val disc: Int? = null,
    val resort: Boolean = false,
)
