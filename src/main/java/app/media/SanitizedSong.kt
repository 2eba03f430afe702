/*
 * Wraps a song with its title, artist and album normalized once, at construction.
 */
package app.media

class SanitizedSong(val song: Song5) {
    val title: String = SearchHelper.normalizeQuery(song.title)
    val artist: String = SearchHelper.normalizeQuery(song.artist)
    val album: String = SearchHelper.normalizeQuery(song.album)
}
