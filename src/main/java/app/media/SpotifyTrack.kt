/*
 * Immutable holder for a track's ids, display fields and optional preview URL.
 */
package app.media

data class SpotifyTrack(
    val id: String,
    val name: String,
    val artist: String,
    val album: String,
    val previewUrl: String?,
    val uri: String,
)
