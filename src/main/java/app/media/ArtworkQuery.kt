package app.media

class ArtworkQuery(val album: AlbumInfo, val artworkBytes: ByteArray?, val title: String, val artist: String, val exactMatch: Boolean = false, val source: String = "MusicBrainz") {
    /**
     * Starts at -1 until assigned; the only mutable field here.
     */
    var score = -1
}

/** A cover found on MusicBrainz, as the cover lookup names it. */
typealias CoverArtQuery = ArtworkQuery
