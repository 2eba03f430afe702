package app.media

import java.io.File

class ImageCache(
    private val cacheDir: File,
    private val maxFiles: Int = 4000,
) {
    /** The cache with its default size, as the server's library loader makes it. */
    constructor(flags: Int, cacheDir: File) : this(cacheDir)

    /**
     * Access order is on, so iteration starts at the least recently used entry.
     */
    private val memory = LinkedHashMap<String, ByteArray>(64, 0.75f, true)
    private var currentBytes: Int = 0
    /**
     * -1 means unknown. The count is taken from the directory again before the next write.
     */
    private var fileCount: Int = -1

    /**
     * Torna i byte per [name]: prima dalla memoria, poi dal file
     * su disco, altrimenti chiama [fetch]. Usa [transform] solo se
     * `fetch` non produce un JPEG quadrato di al massimo 300 px.
     */
    fun getOrFetch(
        name: String,
        fetch: () -> ByteArray?,
        transform: (ByteArray) -> ByteArray?,
    ): ByteArray? {
        // 1) cache in memoria
        synchronized(memory) { memory[name]?.let { return it } }

        // 2) file su disco
        val file = File(cacheDir, name)
        if (file.isFile) {
            val bytes = runCatching { file.readBytes() }.getOrNull()
            if (bytes != null && bytes.isNotEmpty()) {
                cacheInMemory(name, bytes)
                return bytes
            }
        }

        // 3) Scarica. Un JPEG già quadrato (fino a 300 px) si conserva
        //    così com'è; altrimenti, o se le dimensioni non sono
        //    leggibili, passa da [transform].
        val raw = fetch() ?: return null
        // Larghezza e altezza lette dal marcatore SOF del JPEG.
        val dims = sequence {
            // Data that does not start with FF D8 yields no dimensions.
            if (raw.size < 4 || raw[0] != 0xFF.toByte() || raw[1] != 0xD8.toByte()) return@sequence
            var i = 2
            while (i + 3 < raw.size && raw[i] == 0xFF.toByte()) {
                val m = raw[++i].toInt() and 0xFF
                if (m == 0xFF) continue
                if (m == 0xD8 || m == 0x01 || m in 0xD0..0xD7) {
                    i++
                    continue
                }
                // Frame headers precede the scan, so EOI or SOS ends the search.
                if (m == 0xD9 || m == 0xDA) break
                val segLen = ((raw[i + 1].toInt() and 0xFF) shl 8) or
                    (raw[i + 2].toInt() and 0xFF)
                if (segLen < 2) break
                // These are SOF markers, excluding C4, C8 and CC. After the marker come length,
                // precision, height and width.
                if (m in 0xC0..0xCF && m != 0xC4 && m != 0xC8 && m != 0xCC) {
                    if (i + 7 >= raw.size) break
                    val height = ((raw[i + 4].toInt() and 0xFF) shl 8) or
                        (raw[i + 5].toInt() and 0xFF)
                    val width = ((raw[i + 6].toInt() and 0xFF) shl 8) or
                        (raw[i + 7].toInt() and 0xFF)
                    if (width <= 0 || height <= 0) break
                    yield(width to height)
                    return@sequence
                }
                i += 1 + segLen
            }
        }.firstOrNull()
        // E.g. 300x300 is kept as fetched, while 301x301 or 300x200 is transformed. A null from
        // transform caches nothing.
        val bytes = if (dims != null && dims.first == dims.second &&
            dims.first in 1..300
        ) {
            raw
        } else {
            transform(raw)
        } ?: return null

        // 4) Salva nella cache su disco; oltre il limite elimina i file più vecchi
        runCatching {
            // Disk errors are ignored, and the bytes are still returned and kept in memory.
            synchronized(this) {
                if (!cacheDir.isDirectory) {
                    cacheDir.mkdirs()
                    fileCount = -1
                }
                if (fileCount < 0) fileCount = cacheDir.list()?.size ?: 0

                // E.g. with 4001 files, the 500 oldest by modification time are deleted, leaving
                // 3501.
                if (fileCount > maxFiles) {
                    cacheDir.listFiles()
                        ?.map { it to it.lastModified() }
                        ?.sortedBy { it.second }
                        ?.take(500)
                        ?.forEach { it.first.delete() }
                    fileCount = cacheDir.list()?.size ?: 0
                }

                // Writing to .part first keeps partial data out of the cached name.
                val tmp = File(cacheDir, "${file.name}.part")
                tmp.writeBytes(bytes)
                if (!tmp.renameTo(file)) {
                    file.delete()
                    tmp.renameTo(file)
                }
                fileCount++
            }
        }

        // 5) memoria
        cacheInMemory(name, bytes)
        return bytes
    }

    fun cacheInMemory(key: String, value: ByteArray) {
        synchronized(memory) {
            memory.put(key, value)?.let { currentBytes -= it.size }
            currentBytes += value.size
            val iter = memory.entries.iterator()
            // A value over 8 MiB evicts every entry, itself included.
            while (currentBytes > MAX_MEMORY_BYTES && iter.hasNext()) {
                currentBytes -= iter.next().value.size
                iter.remove()
            }
        }
    }

    private companion object {
        const val MAX_MEMORY_BYTES = 8 * 1024 * 1024
    }
}
