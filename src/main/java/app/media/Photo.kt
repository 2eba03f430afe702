/*
 * Immutable photo record holding an id, a name, a title, its variants and a nullable takenAt.
 */
package app.media

data class Photo(
    val id: Int,
    val name: String,
    val variants: List<PhotoVariant>,
    val title: String,
    val takenAt: Long?
)
