package app.media

/** One row of "Which iPods work": the model's name, its family, and whether songs can be added and removed. */
data class IpodModelRow(val name: String, val family: String, val writable: Boolean = false, val hash72: Boolean = false)

/** The families whose library the app can change (the same as FeatureFlags.legacyNames). */
val EDITABLE_FAMILIES: Set<String> = setOf("video", "classic", "nano", "hashab", "legacy")
