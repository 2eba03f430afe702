/*
 * Provides a FAT32 disk held in a byte array, read and written whole sectors at a time. fat32 lays
 * out the MBR, the boot sector, the FSInfo sector and the two FAT copies, leaving the root
 * directory in cluster 2 with everything else free.
 */
package app.media

/** The stand-in for a USB iPod's disk: 512-byte sectors held in memory, formatted FAT32 behind an MBR. */
class DiskImage(val bytes: ByteArray) : RandomAccessBuffer {
    /**
     * The length is given in 512-byte sectors, not in bytes.
     */
    override fun getLength(): Long = bytes.size / 512L
    override fun getBufferSize(): Int = 512
    override fun readAt(sector: Long, buffer: ByteArray, count: Int, offset: Int) {
        // The byte offset is sector × 512, and count is a number of sectors, so count × 512 bytes
        // are copied.
        System.arraycopy(bytes, (sector * 512).toInt(), buffer, offset, count * 512)
    }
    override fun writeAt(sector: Long, data: ByteArray, count: Int, offset: Int) {
        System.arraycopy(data, offset, bytes, (sector * 512).toInt(), count * 512)
    }
    override fun flush() {}

    companion object {
        /** A FAT32 volume of [sectors] sectors (one per cluster) in the MBR's second slot, as iPods are laid out. */
        fun fat32(sectors: Int = 16384, start: Int = 63): DiskImage {
            val img = ByteArray((start + sectors) * 512)
            // This is the second entry of the MBR partition table, which starts at byte 446 with
            // 16 bytes per entry.
            val p = 446 + 16
            // 0x0C is the MBR type for FAT32 with LBA addressing, followed by the start sector and
            // sector count.
            img[p + 4] = 0x0C
            uint32LEWrite(start.toLong(), p + 8, img)
            uint32LEWrite(sectors.toLong(), p + 12, img)
            img[510] = 0x55; img[511] = 0xAA.toByte()
            val b = start * 512
            img[b] = 0xEB.toByte(); img[b + 1] = 0x58; img[b + 2] = 0x90.toByte()
            uint16LEWrite(img, b + 11, 512)
            img[b + 13] = 1
            uint16LEWrite(img, b + 14, 32)
            img[b + 16] = 2
            img[b + 21] = 0xF8.toByte()
            uint32LEWrite(sectors.toLong(), b + 32, img)
            // Each FAT sector holds 128 four-byte entries; for the default 16,384 sectors this
            // gives (16,352 × 4 + 511) / 520 + 1 = 127 sectors per copy.
            val fatSectors = ((sectors - 32) * 4 + 511) / (512 + 8) + 1
            uint32LEWrite(fatSectors.toLong(), b + 36, img)
            uint32LEWrite(2, b + 44, img)
            uint16LEWrite(img, b + 48, 1)
            img[b + 66] = 0x29
            "IPOD       ".toByteArray().copyInto(img, b + 71)
            "FAT32   ".toByteArray().copyInto(img, b + 82)
            img[b + 510] = 0x55; img[b + 511] = 0xAA.toByte()
            val info = b + 512
            // Sector 1 of the volume is the FSInfo sector, which the boot sector points to at
            // offset 48; its signatures are written at offsets 0 and 484.
            uint32LEWrite(0x41615252, info, img)
            uint32LEWrite(0x61417272, info + 484, img)
            // With the defaults there are 16,384 − 32 − 254 = 16,098 clusters; the free count is
            // one less because cluster 2 holds the root directory, and the next-free hint is 3.
            val clusters = sectors - 32 - 2 * fatSectors
            uint32LEWrite((clusters - 1).toLong(), info + 488, img)
            uint32LEWrite(3, info + 492, img)
            // Both FAT copies reserve entries 0 and 1, and mark cluster 2, the root directory, as
            // the end of a chain.
            for (copy in 0 until 2) {
                val fat = b + (32 + copy * fatSectors) * 512
                uint32LEWrite(0x0FFFFFF8, fat, img)
                uint32LEWrite(0x0FFFFFFF, fat + 4, img)
                uint32LEWrite(0x0FFFFFFF, fat + 8, img)
            }
            return DiskImage(img)
        }
    }
}
