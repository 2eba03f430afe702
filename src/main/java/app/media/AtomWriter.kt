package app.media

internal class AtomWriter(
    val sampleOffset: Long,
    val sampleSize: Long,
    volume: FatVolume,
) : (ByteArray, Int) -> Unit {
    override fun invoke(sector: ByteArray, offset: Int) {
        // This follows the FAT directory entry layout. sampleOffset is split into halves, e.g.
        // 0x12345 writes 0x0001 at +20 and 0x2345 at +26.
        ByteWriter.writeUint16LE(sector, offset + 20, (sampleOffset shr 16).toInt())
        ByteWriter.writeUint16LE(sector, offset + 26, (sampleOffset and 0xFFFFL).toInt())
        // The argument order differs from writeUint16LE.
        ByteWriter.writeUint32LE(sampleSize, offset + 28, sector)
        val now = FatVolume.currentDosTimestamp()
        ByteWriter.writeUint16LE(sector, offset + 22, now.second)
        ByteWriter.writeUint16LE(sector, offset + 24, now.first)
        ByteWriter.writeUint16LE(sector, offset + 18, now.first)
    }
}
