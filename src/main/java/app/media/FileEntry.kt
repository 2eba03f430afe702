/*
 * Immutable record of a file's path, size and list category, with custom toString.
 */
package app.media

data class FileEntry(
  val path: String,
  val size: Long,
  @JvmField val category: ListKey,
) {

  override fun toString(): String = "Entry(path=$path, size=$size, category=$category)"
}
