package app

/** The music library's three lists, each read by one query. */
interface MusicLibrary {
    fun allSongs(): Any?
    fun allAlbums(): Any?
    fun allArtists(): Any?
}
