/*
 * Immutable album record with an id, name, artist and optional cover.
 */
package app.media

data class Album(
    @JvmField val id: String,
    val name: String,
    val artist: String,
    val cover: String?
)
