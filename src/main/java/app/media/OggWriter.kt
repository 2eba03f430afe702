package app.media

import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.OutputStream

/**
 * Packs Opus packets into Ogg pages, written to a side file named after outputFile with ".pages"
 * appended.
 */
class OggWriter(val channels: Int, val outputFile: File) {
    /**
     * Depends only on the file name, so the same name always gives the same serial.
     */
    val serialNumber = outputFile.name.hashCode() xor 0x53746f6e
    val pagesFile = File("${outputFile.path}.pages")
    val pagesStream = BufferedOutputStream(pagesFile.outputStream(), 256 * 1024)
    /**
     * Starts at 2, leaving sequence 0 and 1 for the two Ogg Opus header pages.
     */
    var pageSequence = 2L
    var packetIndex = 0
    var granulePosition = 0L
    var preSkip = 312       // overwritten from the encoder's OpusHead
    val pendingPackets = ArrayList<ByteArray>()

    // last granule handed in; on the final flush the page granule is capped to it plus pre-skip
    var lastGranule = -1L

    // reads the little-endian pre-skip from the encoder's OpusHead
    fun parseOpusHead(bs: ByteArray) {
        val bytes = "OpusHead".toByteArray()
        var start = -1
        // An input shorter than 8 bytes gives an empty range, and preSkip stays unchanged.
        for (i in 0..(bs.size - bytes.size)) {
            if (bytes.indices.all { bs[i + it] == bytes[it] }) { start = i; break }
        }
        // Needs 12 bytes from the magic: 8 of magic, version, channel count, then pre-skip at
        // offsets 10-11. Bytes 0x38 0x01 give 312.
        if (start >= 0 && start + 12 <= bs.size)
            preSkip = ((bs[start + 11].toInt() and 0xFF) shl 8) or (bs[start + 10].toInt() and 0xFF)
    }

    // writes buffered packets as Ogg pages
    fun flushPages(isFinal: Boolean) {
        // A non-final flush with nothing buffered writes nothing. A final flush always writes at
        // least one page, carrying the end-of-stream flag.
        if (pendingPackets.isEmpty() && !isFinal) return
        val rawGranule = if (isFinal && lastGranule >= 0L)
            // For example, granulePosition 96000, lastGranule 95000 and preSkip 312 give a final
            // granule of 95312.
            minOf(granulePosition, lastGranule + preSkip)
        else granulePosition
        val startSeq  = pageSequence
        val packets   = pendingPackets.toList()
        val pagesUsed = writePages(pagesStream, packets, rawGranule, startSeq, false, isFinal)
        pageSequence += pagesUsed
        pendingPackets.clear()
        packetIndex = 0
    }

    // builds Ogg pages from `packets` (at most 255 lacing entries per page) and writes them to `stream`
    // returns the number of Ogg pages written
    fun writePages(
        stream: OutputStream,
        packets: List<ByteArray>,
        granulePos: Long,
        firstSeq: Long,
        isHeader: Boolean,
        isFinal: Boolean,
    ): Int {
        // decompose each packet into Ogg lacing values: full 255-byte segments + remainder
        val allSegs = ArrayList<Pair<Int, Boolean>>() // (lacingValue, packetEndsHere)
        val dataOut = ByteArrayOutputStream()
        for (pkt in packets) {
            var rem = pkt.size
            // A 600-byte packet laces as 255,255,90. A 510-byte packet laces as 255,255,0, because
            // a trailing 0 marks the end of the packet.
            while (rem >= 255) { allSegs.add(255 to false); rem -= 255 }
            allSegs.add(rem to true)
            dataOut.write(pkt)
        }
        val allData = dataOut.toByteArray()

        var segIdx   = 0
        var dataOff  = 0
        var seqOff   = 0
        var cont     = false

        while (true) {
            // greedy packing: up to 255 lacing entries per page
            val pageSegs = ArrayList<Int>()
            var endsWithPktEnd = false
            var pageData = 0
            // A page holds at most 255 segments, so a long packet can continue onto the next page.
            while (segIdx < allSegs.size && pageSegs.size < 255) {
                val (sz, pktEnd) = allSegs[segIdx]
                pageSegs.add(sz)
                pageData += sz
                endsWithPktEnd = pktEnd
                segIdx++
            }
            val isLast = segIdx >= allSegs.size

            // 0x01 marks a page that continues a packet from the previous page. 0x02 goes only on
            // the first page of a header call. 0x04 goes only on the last page of a final call.
            val headerType = (if (cont) 0x01 else 0) or
                (if (isHeader && seqOff == 0) 0x02 else 0) or
                (if (isFinal && isLast) 0x04 else 0)

            // granule is -1 on pages where no packet ends
            val granLo = if (isLast || endsWithPktEnd) granulePos else -1L

            val pg = ByteArrayOutputStream()
            pg.write("OggS".toByteArray())
            pg.write(0)                              // stream structure version
            pg.write(headerType)
            // OutputStream.write keeps only the low 8 bits, so these loops emit little-endian
            // bytes.
            for (i in 0..7) pg.write((granLo ushr (i * 8)).toInt())
            for (i in 0..3) pg.write(serialNumber ushr (i * 8))
            val seq = firstSeq + seqOff
            for (i in 0..3) pg.write((seq ushr (i * 8)).toInt())
            // Zero placeholder for the checksum at bytes 22-25.
            for (i in 0..3) pg.write(0)
            pg.write(pageSegs.size)
            for (s in pageSegs) pg.write(s)

            val pgBytes = pg.toByteArray() + allData.copyOfRange(dataOff, dataOff + pageData)
            // CRC32 covers the entire page with the checksum field zeroed (bytes 22-25 are already 0)
            val csum = MediaUtils.crc32(pgBytes)
            for (i in 0..3) pgBytes[22 + i] = (csum ushr (i * 8)).toByte()
            stream.write(pgBytes)

            // The next page is flagged as a continuation when this page ended mid-packet.
            cont = !endsWithPktEnd
            dataOff += pageData
            seqOff++
            if (isLast) break
        }
        // Always at least 1, because an empty packet list still yields one page with zero
        // segments.
        return seqOff
    }

    companion object {
        // CRC-32 lookup table for Ogg (poly 0x04C11DB7, MSB-first)
        val crcTable = IntArray(256).also { tbl ->
            for (i in 0 until 256) {
                var r = i shl 24
                repeat(8) {
                    r = if (r and 0x80000000.toInt() != 0) (r shl 1) xor 0x04C11DB7 else r shl 1
                }
                tbl[i] = r
            }
        }

        // reads up to n bytes, returns whatever was read (may be less at EOF)
        fun readFully(stream: BufferedInputStream, n: Int): ByteArray {
            val buf = ByteArray(n)
            var pos = 0
            // A read returning 0 also stops the loop, so the caller may get fewer than n bytes.
            while (pos < n) { val r = stream.read(buf, pos, n - pos); if (r <= 0) break; pos += r }
            return if (pos == n) buf else buf.copyOf(pos)
        }

        // reads Ogg pages from `input`, adds `offset` to each page's sequence number (bytes 18-21),
        // recomputes the CRC and writes the page to `out`
        fun copyPagesWithGranuleOffset(
            input: java.io.BufferedInputStream,
            out: BufferedOutputStream,
            offset: Int,
        ) {
            while (true) {
                val hdr = readFully(input, 27)
                // A header shorter than 27 bytes ends the copy.
                if (hdr.size < 27) break
                val nSegs = hdr[26].toInt() and 0xFF
                val segTbl = readFully(input, nSegs)
                val bodyLen = segTbl.sumOf { it.toInt() and 0xFF }
                val page = hdr + segTbl + readFully(input, bodyLen)

                // read the little-endian 32-bit sequence number at bytes 18-21
                var gran = 0L
                // Although named gran, this is the 32-bit page sequence number, not the granule.
                for (i in 0..3) gran = gran or ((page[18 + i].toLong() and 0xFF) shl (i * 8))

                // For example, sequence 5 with offset 2 becomes 7. Only the low 32 bits are
                // written back.
                val newGran = gran + offset
                for (i in 0..3) page[18 + i] = (newGran ushr (i * 8)).toByte()
                // zero CRC, recompute over the full page, write back
                for (i in 0..3) page[22 + i] = 0
                val csum = MediaUtils.crc32(page)
                for (i in 0..3) page[22 + i] = (csum ushr (i * 8)).toByte()

                out.write(page)
            }
        }
    }
}
