package app.media

/**
 * This is not a data class, so instances compare by reference.
 */
class TrackInfo2(
    val artist: String,
    val name: String,
    val tracks: List<Any?>,
    val images: List<Any?>,
) : SelectionChoice {
    /** The album found, and its tracks, as the artists list shows them. */
    val title: String get() = name
    val entries: List<Any?> get() = tracks
}
