package app.media

/**
 * As a data class, equality compares all five fields, including released and a nullable cover.
 */
data class PodcastEpisode(
    val description: String,
    val url: String,
    val feed: String,
    val released: Long,
    val cover: String?,
)
