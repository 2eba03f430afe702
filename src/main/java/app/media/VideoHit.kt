/*
 * An immutable value with a video's id, title and artist.
 */
package app.media

data class VideoHit(
    val videoId: String,
    val title: String,
    val artist: String
)
