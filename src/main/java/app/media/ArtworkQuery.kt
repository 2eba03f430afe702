package app.media

class ArtworkQuery(val album: AlbumInfo, val artworkBytes: ByteArray, val title: String, val artist: String, val exactMatch: Boolean = false, val source: String = "MusicBrainz") : SelectionRow {
    /**
     * Starts at -1 until assigned; the only mutable field here.
     */
    var score = -1

    /** A cover taken from another song of the album already on the iPod. */
    val isIpodCover: Boolean get() = source == "iPod"
    /** The release found and its artist, as the cover list's caption shows them. */
    val summary: String get() = title
    val detail: String get() = artist

    /** A cover already on the iPod, ranked [score] (the diagnostics' covers to share within an album). */
    constructor(album: AlbumInfo, artworkBytes: ByteArray?, title: String, artist: String, score: Int) : this(album, artworkBytes ?: ByteArray(0), title, artist) {
        this.score = score
    }
}

/** A cover found on MusicBrainz, as the cover lookup names it. */
typealias CoverArtQuery = ArtworkQuery
