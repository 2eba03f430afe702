package app.media

import disk.BlockDevice as DiskBlockDevice

/** Little-endian 16-bit field at [offset]. */
fun uint16LE(offset: Int, bytes: ByteArray): Int =
    (bytes[offset].toInt() and 0xff) or ((bytes[offset + 1].toInt() and 0xff) shl 8)

/** Little-endian unsigned 32-bit field at [offset]. */
fun uint32LE(offset: Int, bytes: ByteArray): Long =
    uint16LE(offset, bytes).toLong() or (uint16LE(offset + 2, bytes).toLong() shl 16)

fun uint16LEWrite(bytes: ByteArray, offset: Int, value: Int) {
    bytes[offset] = value.toByte()
    bytes[offset + 1] = (value shr 8).toByte()
}

fun uint32LEWrite(value: Long, offset: Int, bytes: ByteArray) {
    uint16LEWrite(bytes, offset, (value and 0xffff).toInt())
    uint16LEWrite(bytes, offset + 2, ((value shr 16) and 0xffff).toInt())
}

fun readU16(offset: Int, bytes: ByteArray): Int = uint16LE(offset, bytes)

fun readU32(offset: Int, bytes: ByteArray): Long = uint32LE(offset, bytes)

/** Big-endian 16-bit field at [offset]. */
fun u16BE(offset: Int, bytes: ByteArray): Int =
    ((bytes[offset].toInt() and 0xff) shl 8) or (bytes[offset + 1].toInt() and 0xff)

fun u32BE(offset: Int, bytes: ByteArray): Long =
    (u16BE(offset, bytes).toLong() shl 16) or u16BE(offset + 2, bytes).toLong()

fun u64BE(offset: Int, bytes: ByteArray): Long = (u32BE(offset, bytes) shl 32) or u32BE(offset + 4, bytes)

/** A FAT32 boot sector: the 0x55AA mark, sane sector and cluster sizes, and no 16-bit FAT size. */
fun ByteArray.isFat32Boot(): Boolean =
    size >= 512 && this[510] == 0x55.toByte() && this[511] == 0xAA.toByte() &&
        uint16LE(11, this) in setOf(512, 1024, 2048, 4096) && this[13].toInt() != 0 && uint16LE(22, this) == 0

/** Byte offset of the FAT32 volume on the disk behind [cache]. */
fun partitionStart(cache: BlockCache, sectorSize: Int): Long =
    Localizer.findFatPartition(DiskBlockDevice(cache), cache.length)

/** Reads through the cache, in bytes from a byte offset. */
fun BlockCache.readBlock(length: Int, offset: Long): ByteArray = DiskBlockDevice(this).read(length, offset)

/** The cached blocks, emptied before the FAT writer writes around the cache. */
val BlockCache.cache: MutableMap<Any?, Any?> get() = blocks
