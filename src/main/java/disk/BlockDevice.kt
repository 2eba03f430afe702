package disk

import app.media.RandomAccessBuffer

/** Byte-addressed reads over a disk addressed in sectors. */
open class BlockDevice(val source: RandomAccessBuffer) {
    /** [length] bytes from byte [offset], read as the whole sectors that cover them. */
    fun read(length: Int, offset: Long): ByteArray {
        val sectorSize = source.bufferSize
        val first = offset / sectorSize
        val count = ((offset + length + sectorSize - 1) / sectorSize - first).toInt()
        val sectors = ByteArray(count * sectorSize)
        if (count > 0) source.readAt(first, sectors, count, 0)
        val start = (offset - first * sectorSize).toInt()
        return sectors.copyOfRange(start, start + length)
    }
}
