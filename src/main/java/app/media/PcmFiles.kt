/*
 * Parses a WAV or AIFF header one chunk at a time and returns a PcmReader as soon as the sample
 * data chunk is reached. The first four bytes pick the format, and with it the byte order of each
 * chunk size. The format chunk (WAV "fmt ", AIFF "COMM") fills in channels, rate, bits and the
 * float flag. PcmReader gets the same buffered stream, already at the first sample, along with the
 * data length.
 */
package app.media

import java.io.BufferedInputStream
import java.io.DataInputStream
import java.io.EOFException

/** Reads a WAV or AIFF header and hands the sample data to a [PcmReader]. */
object PcmFiles {
    /**
     * The stream must be at the file's start. Any file not starting with "RIFF" is read as AIFF.
     * Reaching the end before a data chunk throws EOFException from readFully or skip.
     */
    fun open(stream: BufferedInputStream, tags: AudioTags): PcmReader {
        val input = DataInputStream(stream)
        val riff = ByteArray(12).also { input.readFully(it) }
        val wave = String(riff, 0, 4, Charsets.US_ASCII) == "RIFF"
        var channels = 0
        var rate = 0
        var bits = 0
        var isFloat = false
        while (true) {
            val id = ByteArray(4).also { input.readFully(it) }.toString(Charsets.US_ASCII)
            // WAV sizes are little-endian, so the big-endian int is byte-reversed; the mask keeps
            // sizes of 2 GiB and up positive.
            val size = if (wave) Integer.reverseBytes(input.readInt()).toLong() and 0xFFFFFFFFL else input.readInt().toLong() and 0xFFFFFFFFL
            when {
                wave && id == "fmt " -> {
                    val body = ByteArray(size.toInt()).also { input.readFully(it) }
                    fun le16(at: Int) = (body[at].toInt() and 0xFF) or ((body[at + 1].toInt() and 0xFF) shl 8)
                    // Format 3 is float; 0xFFFE (extensible) names its format in the sub-format GUID at 24.
                    val format = if (le16(0) == 0xFFFE && body.size >= 26) le16(24) else le16(0)
                    isFloat = format == 3
                    channels = le16(2)
                    // The rate is a 32-bit little-endian field built from two halves: 44100 is low
                    // half 0xAC44 and high half 0.
                    rate = le16(4) or (le16(6) shl 16)
                    bits = le16(14)
                }
                wave && id == "data" -> return PcmReader(stream, channels, rate, bits, isFloat, false, size, tags)
                !wave && id == "COMM" -> {
                    channels = input.readShort().toInt()
                    input.readInt()
                    bits = input.readShort().toInt()
                    rate = extendedToInt(input.readShort().toInt(), input.readLong())
                    // COMM's fixed fields (channels, frame count, sample size, rate) take 18
                    // bytes; anything after them is skipped.
                    skip(input, size - 18)
                }
                !wave && id == "SSND" -> {
                    val offset = input.readInt()
                    input.readInt()
                    skip(input, offset.toLong())
                    // The offset and block-size fields take 8 bytes, so the sample data is the
                    // chunk size minus 8 minus the offset.
                    return PcmReader(stream, channels, rate, bits, false, true, size - 8 - offset, tags)
                }
                else -> skip(input, size)
            }
            // Chunks are padded to an even length.
            if (size % 2 == 1L) skip(input, 1)
        }
    }

    private fun skip(input: DataInputStream, count: Long) {
        var left = count
        while (left > 0) {
            // skipBytes may skip fewer bytes than asked, so it loops; a return of zero is taken as
            // the end of the stream.
            val skipped = input.skipBytes(minOf(left, Int.MAX_VALUE.toLong()).toInt())
            if (skipped <= 0) throw EOFException()
            left -= skipped
        }
    }

    /** AIFF's 80-bit extended float (sign and exponent, 64-bit mantissa) as a whole rate. */
    private fun extendedToInt(signExponent: Int, mantissa: Long): Int {
        // The extra 63 moves the binary point to just after the mantissa's top bit. For 44100, the
        // exponent field 0x400E gives 16398 - 16383 - 63 = -48, and 0xAC44 shl 48 shifted right by
        // 48 is 44100.
        val exponent = (signExponent and 0x7FFF) - 16383 - 63
        return if (exponent >= 0) (mantissa shl exponent).toInt() else (mantissa ushr -exponent).toInt()
    }
}
