package app.media

internal data class Song5(
    val id: String, val title: String, val artist: String,
    val album: String, val seconds: Double, val cover: String?, val suffix: String
) {
    /**
     * Log output labels this record Song, not Song5.
     */
    override fun toString(): String =
        "Song(id=$id, title=$title, artist=$artist, album=$album, seconds=$seconds, cover=$cover, suffix=$suffix)"
}
