/*
 * Groups a name, optional family and guid, a track count, categories and file records.
 */
package app.media

data class Manifest(
    val name: String,
    val family: String?,
    val guid: String?,
    val tracks: Int,
    val categories: ArrayList<String>,
    @JvmField val files: ArrayList<FileRecord>,
)
