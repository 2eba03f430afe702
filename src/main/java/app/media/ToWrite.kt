/*
 * Bundles a name, artist, album, extension, optional picture-producing function and its source
 * `LibraryTask`.
 */
package app.media

data class ToWrite(
    val name: String, val artist: String, val album: String, val extension: String,
    val folderPicture: (() -> ByteArray?)?,
    val source: LibraryTask
)
