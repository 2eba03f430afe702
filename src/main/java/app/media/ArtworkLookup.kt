/*
 * Reads a byte range of a named file under the device's iPod_Control/Artwork folder through the
 * store.
 */
package app.media

class ArtworkLookup(
    private val store: FileBackend,
    private val device: IPodConnection,
) : Function3<String, Long, Int, ByteArray?> {
    override fun invoke(name: String, offset: Long, length: Int): ByteArray? =
        device.readRange(store, "iPod_Control/Artwork/$name", offset, length)
}
