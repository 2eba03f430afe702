package app.media

class ArtworkQuery(val album: AlbumInfo, val artworkBytes: ByteArray?, val title: String, val artist: String, val exactMatch: Boolean = false, val source: String = "MusicBrainz") {
    /**
     * Starts at -1 until assigned; the only mutable field here.
     */
    var score = -1

    /** A cover already on the iPod, ranked [score] (the diagnostics' covers to share within an album). */
    constructor(album: AlbumInfo, artworkBytes: ByteArray?, title: String, artist: String, score: Int) : this(album, artworkBytes, title, artist) {
        this.score = score
    }
}

/** A cover found on MusicBrainz, as the cover lookup names it. */
typealias CoverArtQuery = ArtworkQuery
