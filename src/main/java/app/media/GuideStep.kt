package app.media

/** One step of the guide. */
data class GuideStep(val anchor: Anchor?, val title: String, val body: String, val orbit: Boolean = false)
