package app.media

/**
 * This is not a data class, so instances compare by reference.
 */
class TrackInfo2(
    val artist: String,
    val name: String,
    val tracks: List<Any?>,
    val images: List<Any?>,
)
