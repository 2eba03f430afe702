package app.media

/** The album found, or null with the message that says why not. */
class AlbumResult(val album: Album?, val message: String)
