/*
 * An immutable playlist entry with id, name and optional cover.
 */
package app.media

data class Playlist3(
    override val id: String,
    override val name: String,
    val cover: String?
) : SelectableItem {
    override fun toString(): String = "Playlist(id=$id, name=$name, cover=$cover)"
}
