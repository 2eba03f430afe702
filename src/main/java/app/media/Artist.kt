/*
 * Immutable value holding an artist's id, name and a nullable cover.
 */
package app.media

data class Artist(
    val id: String,
    val name: String,
    val cover: String?,
)
