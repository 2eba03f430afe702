package app.media

/**
 * Only name, url and country must be given; the other fields default to empty strings.
 */
internal data class RadioStation(
    val name: String,
    val url: String,
    /** Station logo; empty when absent. */
    val favicon: String = "",
    val country: String,
    val state: String = "",
    val tags: String = "",
)
