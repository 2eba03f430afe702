package app.media

class TrackEntry(
    val id: Int,
    val version: Int,
    val name: String,
    val enabled: Boolean,
    val startTime: Long,
    val endTime: Long,
    samples: List<*>?
) {
    /**
     * The samples are exposed typed as Any?, so callers must cast them.
     */
    val samples: Any? = samples
}
