package app.media

/** What a cast receiver is given to play: the stream, its type and the track's metadata. */
data class MetadataPackage(
    val url: String,
    val mimeType: String,
    val title: String,
    val artist: String,
    val album: String,
    val artwork: String?,
    val live: Boolean,
)
