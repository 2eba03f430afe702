/*
 * An immutable radio station record; logo, state and tags default to empty strings.
 */
package app.media

internal data class RadioStation(
    @JvmField val name: String,
    @JvmField val url: String,
    /** Station logo; empty when absent. */
    @JvmField val favicon: String = "",
    @JvmField val country: String,
    val state: String = "",
    val tags: String = "",
)
