package app.media

/** An album built from any list of track ids, as the cover lookup makes them. */
fun AlbumInfo(artist: String, album: String, trackIds: List<Int>, compilation: Boolean) = AlbumInfo(artist, album, ArrayList(trackIds), compilation)
