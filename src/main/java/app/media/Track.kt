/*
 * Holds one track's title, artist, optional album and live flag.
 */
package app.media

data class Track(val title: String, val artist: String, val album: String?, val live: Boolean)
