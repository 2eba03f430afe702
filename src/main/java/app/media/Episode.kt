package app.media

data class Episode(
    @JvmField val title: String,
    @JvmField val url: String,
    @JvmField val duration: Double,
    val show: String,
    @JvmField val artwork: String?,
    val published: Long?,
    val description: String,
    val author: String,
    val listImage: String?,
    val genre: String? = null,
) {
    /** The show's title, under the name the feed loader reads. */
    @JvmField val showTitle: String = show
}
