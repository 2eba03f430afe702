/*
 * Immutable value holding one track's tag fields and numbers plus a fromFileName flag.
 */
package app.media

data class Hit(
    val title: String,
    val artist: String,
    val album: String,
    val albumArtist: String,
    val year: Int,
    val trackNumber: Int,
    val discNumber: Int,
    val recording: String,
    val fromFileName: Boolean,
)
