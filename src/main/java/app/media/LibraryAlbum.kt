package app.media

/** An album of the iPod's library: its title, artist and songs (track ids). */
data class LibraryAlbum(val title: String, val artist: String, val trackIds: List<Long>)
