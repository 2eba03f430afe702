/*
 * Writes one 32-byte FAT short directory entry at an offset, little-endian, reusing the creation
 * time and date for the write stamp and the creation date for last access.
 */
package app.media

import java.util.Arrays
import kotlin.jvm.functions.Function2

class DirEntryWriter(
    private val shortName: ByteArray,
    private val attributes: Int,
    private val reservedFlags: Int,
    private val createTime: Int,
    private val createDate: Int,
    private val firstCluster: Long,
    private val fileSize: Long,
) : Function2<ByteArray, Int, Unit> {

    override fun invoke(bs: ByteArray, base: Int) {
        // Clearing first leaves unwritten byte 13 at zero.
        Arrays.fill(bs, base, base + 32, 0x00)
        System.arraycopy(shortName, 0, bs, base, 11)
        bs[base + 11] = attributes.toByte()
        bs[base + 12] = reservedFlags.toByte()
        writeUint16LE(bs, base + 14, createTime)
        writeUint16LE(bs, base + 16, createDate)
        writeUint16LE(bs, base + 18, createDate)
        // First cluster 0x12345 puts 0x0001 here and 0x2345 at offset 26.
        writeUint16LE(bs, base + 20, (firstCluster shr 16).toInt())
        writeUint16LE(bs, base + 22, createTime)
        writeUint16LE(bs, base + 24, createDate)
        writeUint16LE(bs, base + 26, (firstCluster and 0xFFFFL).toInt())
        writeUint32LE(fileSize, base + 28, bs)
    }
}
