package app.media

/** A known iPod model. */
data class ModelEntry(
    val name: String,
    val generation: String,
    val family: String,
    val video: Boolean,
    val finish: String,
    val studio: String?,
    val aac: Boolean,
)
