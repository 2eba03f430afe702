package storage

import app.media.RandomAccessBuffer

/** The disk under the name the HFS+ code uses. */
open class BlockDevice(source: RandomAccessBuffer) : disk.BlockDevice(source) {
    fun readFully(offset: Long, buffer: ByteArray, start: Int, length: Int) {
        read(length, offset).copyInto(buffer, start)
    }
}
