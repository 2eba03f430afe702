package app.media

/** The feature switches under the names the page's model reads. */
object Features {
    /** The system photo picker is used instead of the media permission. */
    val photoPicker: Boolean get() = FeatureFlags.enabledA
    val lyrics: Boolean get() = FeatureFlags.enabledB
}
