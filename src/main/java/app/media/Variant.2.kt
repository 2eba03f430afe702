/*
 * Describes one variant: file, offset, stride, size and packing.
 */
package app.media

data class Variant(
    val fileId: Int,
    val offset: Int,
    val stride: Int,
    val width: Int,
    val height: Int,
    val packed: Boolean,
    val file: String,
)
