package app.media

/**
 * As a data class, equality compares all five fields, including publishedDay and a nullable coverPath.
 */
data class PodcastEpisode(
    val description: String,
    val url: String,
    val showKey: String,
    val publishedDay: Long,
    val coverPath: String?,
)
