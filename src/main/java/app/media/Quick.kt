/*
 * Storage and library stats. isSeekSlow is false on flash models, null without seekMs, and
 * otherwise true above 4.0.
 */
package app.media

data class Quick(
    val capacity: Long?, val free: Long?,
    val mbPerSecond: Double?, val seekMs: Double?,
    val missing: Int, val songs: Int,
    val flashModel: Boolean
) {
    val isSeekSlow: Boolean?
        get() = if (flashModel) false else seekMs?.let { it > 4.0 }
}
