/*
 * Walks the source file's top-level boxes, keeping the moov payload in memory and noting where the
 * media data begins and ends. It then parses moov into a ChunkNode tree with parseBoxes and cuts
 * that tree down to mvhd and the trak boxes. Each track's sample table is rewritten from chunk
 * offsets read beforehand, and those offsets are then shifted by the distance the media data
 * moves. The output is a fresh ftyp, the rebuilt moov and a single mdat whose bytes are copied
 * unchanged from the source.
 */
package app.media

import java.io.BufferedOutputStream
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.RandomAccessFile

// Rewrites an MP4 so that ftyp and moov come before the media data, with the video tracks' chunk offsets moved along
object Mp4Faststart {

    /**
     * These boxes have their payload split into child boxes by parseBoxes; any other type keeps
     * its payload as raw bytes.
     */
    val CONTAINER_BOXES = setOf("moov", "trak", "mdia", "minf", "stbl")

    /**
     * Overwrites to; throws MediaException when the source has no moov, no mdat or no trak with a
     * vide handler, or when offsets would not fit in 32 bits.
     */
    fun moveMoovToFront(from: File, to: File) {
        RandomAccessFile(from, "r").use { raf ->
            var moovRawTmp: ByteArray? = null
            var mdatStart = -1L
            var mdatEnd = -1L
            var pos = 0L
            while (pos + 8 <= raf.length()) {
                raf.seek(pos)
                // Each pass reads one box header: a big-endian unsigned 32-bit size, then a
                // four-character type.
                var size = raf.readInt().toLong() and 0xffffffffL
                val header = ByteArray(4)
                raf.readFully(header)
                val type = String(header, Charsets.ISO_8859_1)
                var headerLen = 8L
                // A size of 1 means a 64-bit size follows the type, which makes the header 16
                // bytes long.
                if (size == 1L) {
                    size = raf.readLong()
                    headerLen = 16L
                }
                if (size == 0L) size = raf.length() - pos  // size 0: the box runs to the end of the file
                // Past this check the size is at least the header length, so pos always advances
                // and the loop ends.
                if (size < headerLen) throw MediaException("bad box at $pos", 1)
                when (type) {
                    "moov" -> {
                        // The moov payload, without its header, is held whole in a single
                        // Int-indexed array.
                        val data = ByteArray((size - headerLen).toInt())
                        raf.readFully(data)
                        moovRawTmp = data
                    }
                    "mdat" -> {
                        if (mdatStart < 0) mdatStart = pos + headerLen
                        // With several mdat boxes, everything from the first one's data to the end of the last is copied.
                        mdatEnd = pos + size
                    }
                }
                pos += size
            }
            val moovRaw = moovRawTmp ?: throw MediaException("no moov")
            val moov = ChunkNode("moov", children = parseBoxes(moovRaw, 0, moovRaw.size))
            if (mdatStart < 0) throw MediaException("no mdat")
            if (mdatEnd >= 0xffffffffL) throw MediaException("too long for 32-bit offsets")
            // Every trak is kept, in ascending order of size; at least one of them must be a video
            // track.
            val videoTraks = moov.children.filter { it.name == "trak" }.sortedBy { it.size() }
            if (videoTraks.isEmpty() || videoTraks.none { it.isVideoTrack() }) throw MediaException("no video track")
            // only the movie header and the tracks are kept in the new moov
            val tailBoxes = moov.children.filter { it.name == "mvhd" } + videoTraks

            // The new ftyp payload is 24 bytes: the major brand, minor version 0, then four
            // compatible brands.
            val ftyp = ChunkNode("ftyp", ByteArrayOutputStream().also { o ->
                DataOutputStream(o).use {
                    it.writeBytes("M4V ")
                    it.writeInt(0)
                    it.writeBytes("M4V ")
                    it.writeBytes("M4A ")
                    it.writeBytes("mp42")
                    it.writeBytes("isom")
                }
            }.toByteArray())

            val stbls = videoTraks.map { trak ->
                trak.findChild("mdia")?.findChild("minf")?.findChild("stbl") ?: throw MediaException("no stbl")
            }
            // Offsets are read before any rewriting, so tables holds each track's original values,
            // indexed like stbls.
            val tables = stbls.map { it.readChunkOffsets() }

            for ((i, stbl) in stbls.withIndex()) {
                // This pass runs before moov is trimmed and measured, so the size used below
                // already reflects the rewritten tables.
                stbl.children.replaceAll(StblEntryRewriter(videoTraks, i, tables))
            }

            // Trimming has to come before moov.size() is taken, since delta depends on the final
            // moov length.
            moov.children.clear()
            moov.children.addAll(tailBoxes)
            // the media data now starts right after ftyp, moov and the mdat header
            val mdatDataStart = ftyp.size() + moov.size() + 8
            // Example: if ftyp.size() is 32, moov.size() is 1000 and the old data began at 40,
            // then mdatDataStart is 1040 and delta is 1000. Delta is negative when the new front
            // part is shorter than the old one.
            val delta = mdatDataStart - mdatStart
            for ((i, stbl) in stbls.withIndex()) {
                stbl.children.replaceAll(ChunkOffsetShifter(i, delta, tables))
            }
            if (mdatDataStart + (mdatEnd - mdatStart) >= 0xffffffffL) throw MediaException("too long for 32-bit offsets")

            BufferedOutputStream(FileOutputStream(to), 65536).use { o ->
                DataOutputStream(o).use { d ->
                    ftyp.write(d)
                    moov.write(d)
                    // writeInt keeps the low 32 bits, so a length above Int.MAX_VALUE still comes
                    // out as the right unsigned size; the check above keeps it below 2^32.
                    d.writeInt((8 + (mdatEnd - mdatStart)).toInt())
                    d.writeBytes("mdat")
                    raf.seek(mdatStart)
                    val buf = ByteArray(65536)
                    var left = mdatEnd - mdatStart
                    while (left > 0) {
                        // Copies in blocks of at most 64 KiB; a read that returns nothing before
                        // left reaches zero means the source ended early.
                        val n = raf.read(buf, 0, minOf(left, buf.size.toLong()).toInt())
                        if (n <= 0) throw MediaException("short file")
                        d.write(buf, 0, n)
                        left -= n
                    }
                    d.flush()
                }
            }
        }
    }

    /**
     * Splits data[from, to) into consecutive boxes with 32-bit sizes and recurses into container
     * types. Leaf nodes get a copy of the payload without its 8-byte header, so a 24-byte stco box
     * yields 16 payload bytes. Sizes below 8, and with them the 64-bit and run-to-end forms,
     * throw, as do boxes that run past to.
     */
    fun parseBoxes(data: ByteArray, from: Int, to: Int): ArrayList<ChunkNode> {
        val list = ArrayList<ChunkNode>()
        var pos = from
        while (pos + 8 <= to) {
            val size = readUInt32(pos, data).toInt()
            if (size < 8 || pos + size > to) throw MediaException("bad box at $pos", 1)
            val type = String(data, pos + 4, 4, Charsets.ISO_8859_1)
            list += if (type in CONTAINER_BOXES) ChunkNode(type, children = parseBoxes(data, pos + 8, pos + size))
            else ChunkNode(type, data.copyOfRange(pos + 8, pos + size))
            pos += size
        }
        return list
    }

    private fun Byte.getUByte(): Long = toLong() and 0xffL
    /**
     * Reads four bytes as a big-endian unsigned value, so 00 00 01 00 gives 256.
     */
    fun readUInt32(pos: Int, data: ByteArray): Long = (data[pos + 0].getUByte() shl 24) or
        (data[pos + 1].getUByte() shl 16) or (data[pos + 2].getUByte() shl 8) or data[pos + 3].getUByte()

    /**
     * In the hdlr payload, version/flags and a predefined field take 8 bytes, so the handler type
     * starts at offset 8; a missing box gives false.
     */
    fun ChunkNode.isVideoTrack(): Boolean = findChild("mdia")?.findChild("hdlr")?.data?.let { String(it, 8, 4, Charsets.ISO_8859_1) } == "vide"

    /**
     * Offsets come from stco if present, otherwise from co64. Both store the entry count at
     * payload offset 4 and entries from offset 8, four or eight bytes each, with co64's high word
     * first.
     */
    fun ChunkNode.readChunkOffsets(): LongArray {
        findChild("stco")?.data?.let { d -> return LongArray(readUInt32(4, d).toInt()) { readUInt32(8 + it * 4, d) } }
        findChild("co64")?.data?.let { d -> return LongArray(readUInt32(4, d).toInt()) { (readUInt32(8 + it * 8, d) shl 32) or readUInt32(12 + it * 8, d) } }
        throw MediaException("no chunk offsets")
    }

    /**
     * Writes an stco-style payload: zero version/flags, the count, then one 32-bit entry per
     * offset, each keeping only its low 32 bits.
     */
    fun buildChunkOffsetTable(offsets: LongArray): ByteArray = ByteArrayOutputStream().also { o ->
        DataOutputStream(o).use {
            it.writeInt(0)
            it.writeInt(offsets.size)
            for (v in offsets) it.writeInt(v.toInt())
        }
    }.toByteArray()

    val KEY_BYTES = byteArrayOf(0x6b, 0x68, 0x40, 0xf2.toByte(), 0x5f, 0x24, 0x4f, 0xc5.toByte(),
        0xba.toByte(), 0x39, 0xa5.toByte(), 0x1b, 0xcf.toByte(), 0x03, 0x23, 0xf3.toByte(),
        0x00, 0x00, 0x00, 0x00)
}
