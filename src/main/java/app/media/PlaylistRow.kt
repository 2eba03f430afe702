/*
 * Playlist record of numeric id, name and a mutable item list, compared by value.
 */
package app.media

data class PlaylistRow(val pid: Long, val name: String, val items: ArrayList<Any?>)
