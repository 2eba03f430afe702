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
)
