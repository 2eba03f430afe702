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

    /** The names the podcast screens read: the show's title, the audio's address, the release time (0 when unknown). */
    val feedTitle: String get() = show
    val audioUrl: String get() = url
    val pubDate: Long get() = published ?: 0L
}
