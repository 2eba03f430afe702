/*
 * Locates one image within a file by offset, stride and size.
 */
package app.media

data class Variant(
    @JvmField val file: String,
    @JvmField val offset: Long,
    @JvmField val stride: Int,
    @JvmField val width: Int,
    @JvmField val height: Int,
)
