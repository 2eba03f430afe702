package app.media

import java.text.Normalizer

/**
 * Reads one B-tree leaf record of an HFS+ volume: kind 0 a catalog record (folders and files
 * become entries), kind 1 an extents-overflow record (more pieces of a file's data fork).
 */
class SampleTableReader(private val volume: HfsPlusVolume, private val kind: Int) : (ByteArray, Int, Int) -> Unit {
    override fun invoke(node: ByteArray, start: Int, end: Int) {
        val keyLength = u16BE(start, node)
        if (kind == 1) {
            // Key: fork type (0 = data), file id and first block; then eight (start, count) pieces.
            if (node[start + 2].toInt() != 0) return
            val fileId = u32BE(start + 4, node).toInt()
            val data = start + 2 + keyLength
            val pieces = (0 until 8).map { TimeRange(u32BE(data + 8 * it, node), u32BE(data + 4 + 8 * it, node)) }.filter { it.end > 0 }
            volume.overflowExtents.getOrPut(fileId) { mutableListOf() }.addAll(pieces)
            return
        }
        val parentId = u32BE(start + 2, node).toInt()
        val name = Normalizer.normalize(String(node, start + 8, 2 * u16BE(start + 6, node), Charsets.UTF_16BE), Normalizer.Form.NFC)
        var data = start + 2 + keyLength
        if (data % 2 != 0) data++
        if (data + 2 > end) return
        when (u16BE(data, node)) {
            1 -> volume.addEntry(TrackEntry(u32BE(data + 8, node).toInt(), parentId, name, true, 0L, macTime(u32BE(data + 16, node)), emptyList()))
            2 -> {
                // The data fork sits 88 bytes into a file record: logical size, then eight pieces at +16.
                val fork = HfsPlusVolume.readFork(node, data + 88, u32BE(data + 8, node).toInt())
                volume.addEntry(TrackEntry(fork.id, parentId, name, false, fork.offset, macTime(u32BE(data + 16, node)), fork.entries))
            }
        }
    }

    /** HFS+ dates count seconds from 1904; entries keep Unix milliseconds. */
    private fun macTime(seconds: Long): Long = if (seconds == 0L) 0L else (seconds - 2082844800L) * 1000
}

// A fork as walkCatalog reads it: logical size, extents and catalog id.
val SeekSnapshot.position: Long get() = offset
val SeekSnapshot.chapters: List<Any?> get() = entries
val SeekSnapshot.index: Int get() = id
