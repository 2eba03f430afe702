package app.media

/** One show entry of a chart. */
data class ChartShow(
    val id: String,
    val name: String,
    val artist: String?,
    val feed: String,
    val image: String?,
    val genreId: String?,
    val genre: String?,
) {
    companion object {
        /** A show under the names the chart cache reads it back with. */
        operator fun invoke(id: String, name: String, artist: String?, feedUrl: String, artUrl: String?, genreId: String?, genre: String?) =
            ChartShow(id, name, artist, feed = feedUrl, image = artUrl, genreId = genreId, genre = genre)
    }
}
