/*
 * Describes one directory entry: its name, whether it is a directory, and its size.
 */
package app.media

data class DiskChild(
    val name: String,
    val isDirectory: Boolean,
    val size: Long,
)
