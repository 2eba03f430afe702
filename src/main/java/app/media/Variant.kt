package app.media

/**
 * The offset is a Long, so positions past 2 GiB fit.
 */
data class Variant(
    val file: String,
    val offset: Long,
    val stride: Int,
    val width: Int,
    val height: Int,
)
