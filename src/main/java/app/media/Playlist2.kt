/*
 * A named playlist: its track ids as a list, and a folder that may be null.
 */
package app.media

data class Playlist2(val name: String, val trackIds: List<Long>, val folder: String?)
