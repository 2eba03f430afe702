package app.media

class ArtworkQuery(val album: AlbumInfo, val artworkBytes: ByteArray?, val title: String, val artist: String, val exactMatch: Boolean = false, val source: String = "MusicBrainz") {
    /**
     * Starts at -1 until assigned; the only mutable field here.
     */
    var score = -1
}
