package app.media

/**
 * trackIDs is mutable but is part of equals and hashCode. Changing it after the value is stored as
 * a map key or set entry breaks lookups.
 */
data class AlbumInfo(val artist: String, val album: String, val trackIDs: ArrayList<Int>, val compilation: Boolean) {
    /** The album's name, as the cover list titles its row. */
    val title: String get() = album

    override fun toString(): String =
        "Album(artist=$artist, album=$album, trackIDs=$trackIDs, compilation=$compilation)"
}
