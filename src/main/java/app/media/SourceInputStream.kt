/*
 * Turns a positioned reader into a sequential InputStream whose only state is the current byte
 * offset, advanced by reads and skips.
 */
package app.media

import java.io.InputStream

/** Streams a [DataSource] through an [ArchiveSource] from a tracked position, at most 1 MiB per read. */
class SourceInputStream(
    private val reader: ArchiveSource,
    private val source: DataSource,
) : InputStream() {
    private var position = 0L

    override fun available(): Int = minOf(source.length - position, Int.MAX_VALUE.toLong()).toInt()
    override fun read(): Int {
        val one = ByteArray(1)
        return if (read(one, 0, 1) <= 0) -1 else one[0].toInt() and 0xFF
    }
    override fun read(buffer: ByteArray, offset: Int, length: Int): Int {
        if (length == 0) return 0
        // Requests are capped at 1 shl 20 = 1,048,576 bytes. A 5 MiB request returns at most one
        // such chunk.
        val chunk = reader.readInto(source, position, buffer, offset, minOf(length, 1 shl 20))
        if (chunk == 0) return -1
        position += chunk
        return chunk
    }
    override fun skip(count: Long): Long {
        // Skipping is clamped to what remains. With length 100 and position 90, skip(50) moves 10,
        // and a negative count moves 0.
        val amount = minOf(count, source.length - position).coerceAtLeast(0)
        position += amount
        return amount
    }
}
