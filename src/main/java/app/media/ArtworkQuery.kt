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
}

/** A cover found on MusicBrainz, as the cover lookup names it. */
typealias CoverArtQuery = ArtworkQuery
