package app.media

/** A photo of the iPod as the page lists it: its kind, id, address, names and cover address. */
data class PhotoTrack(
    val kind: String, val id: String, val source: String, val title: String, val artist: String, val album: String, val cover: String,
)
