package app.media

/** What we tell Google Cast to stream. */
data class CastMedia(
    val url: String,
    val mime: String,
    val title: String,
    val artist: String,
    val album: String,
    val artwork: String?,
    val live: Boolean,
)
