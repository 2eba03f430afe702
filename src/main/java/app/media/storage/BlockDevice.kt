package app.media.storage

import app.media.RandomAccessBuffer

/** The disk under the name the FAT32 reader uses. */
open class BlockDevice(source: RandomAccessBuffer) : storage.BlockDevice(source) {
    fun readBytes(length: Int, offset: Long): ByteArray = read(length, offset)

    fun readAt(offset: Long, buffer: ByteArray, start: Int, length: Int) = readFully(offset, buffer, start, length)
}
