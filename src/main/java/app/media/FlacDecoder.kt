/*
 * Decodes a FLAC stream into interleaved float samples, one frame per readSamples call. FlacReader
 * parses the stream header and comments at construction, and the stream properties and tags are
 * copied from it. Each call checks the sync code and reads the frame header. It then decodes every
 * subframe (constant, verbatim, fixed or LPC), undoes stereo decorrelation and verifies the CRC-8
 * header and CRC-16 frame checksums kept by reader.bits. Decoded integers optionally feed
 * reader.md5 and are scaled to floats. A null result means the stream ended cleanly.
 */
package app.media

import com.google.android.gms.internal.cast.p6_2
import java.io.InputStream

class FlacDecoder(stream: InputStream) : SampleReader() {

    val reader = FlacReader(stream)
    override val channelCount = reader.channels
    override val sampleRate = reader.sampleRate
    override val bufferSize = reader.bitsPerSample
    override val durationUs = reader.totalSamples
    /**
     * bufferSize holds reader.bitsPerSample, so for 16 bits this is 1/(1 shl 15) = 1/32768 and
     * full-scale integers map into about -1..1.
     */
    val scale = 1f / (1L shl (bufferSize - 1))
    /**
     * parseTrackNumber reads this.reader during construction, so these must stay declared after
     * reader.
     */
    private val track = parseTrackNumber(this, "TRACKNUMBER", listOf("TRACKTOTAL", "TOTALTRACKS"))
    private val disc = parseTrackNumber(this, "DISCNUMBER", listOf("DISCTOTAL", "TOTALDISCS"))
    override val format = AudioTags(
        title = reader.getComment("TITLE"),
        artist = reader.getComment("ARTIST"),
        album = reader.getComment("ALBUM"),
        albumArtist = reader.getComment("ALBUMARTIST").ifEmpty { reader.getComment("ALBUM ARTIST") },
        genre = reader.getComment("GENRE"),
        year = reader.getComment("DATE").take(4).ifEmpty { reader.getComment("YEAR") },
        trackNumber = track.first,
        trackTotal = track.second,
        discNumber = disc.first,
        discTotal = disc.second,
        composer = reader.getComment("COMPOSER"),
        isCompilation = reader.getComment("COMPILATION") == "1",
        artwork = reader.picture,
    )

    override fun close() {
        reader.close()
    }

    /**
     * Returns null at end of stream and throws p6_2 on any malformed frame. The returned array
     * holds blockSize × channelCount floats.
     */
    override fun readSamples(): FloatArray? {
        val input = reader.bits
        val samples: Array<IntArray>?
        if (input.bitCount != 0 || input.refill()) {
            // Both running CRCs restart here so that they cover exactly this frame, starting with
            // its sync code.
            input.crc8 = 0
            input.crc16 = 0
            // 16382 is the 14-bit FLAC frame sync code.
            if (input.readBits(14) == 16382) {
                // A reserved bit and the blocking-strategy bit are read and ignored.
                input.readBits(1)
                input.readBits(1)
                val blockSizeCode = input.readBits(4)
                val sampleRateCode = input.readBits(4)
                val channelAssignment = input.readBits(4)
                val sampleSizeCode = input.readBits(3)
                // Reserved bit, ignored.
                input.readBits(1)
                val firstByte = input.readBits(8)
                // The frame number is UTF-8 coded; the first byte tells how many bytes follow
                val extraBytes = when {
                    (firstByte and 0x80) == 0 -> 0
                    (firstByte and 0xe0) == 192 -> 1
                    (firstByte and 0xf0) == 224 -> 2
                    (firstByte and 0xf8) == 240 -> 3
                    (firstByte and 0xfc) == 248 -> 4
                    (firstByte and 0xfe) == 252 -> 5
                    // 254 means six continuation bytes follow.
                    firstByte == 254 -> 6
                    else -> throw p6_2("bad frame number", 0)
                }
                // The continuation bytes of the frame number are skipped, since the number itself
                // is unused.
                repeat(extraBytes) { input.readBits(8) }
                // Examples: code 3 gives 576 shl 1 = 1152 and code 12 gives 256 shl 4 = 4096.
                // Codes 6 and 7 read the size minus one from the header, so a stored 4095 gives
                // 4096.
                val blockSize = when {
                    blockSizeCode == 1 -> 192
                    blockSizeCode in 2..5 -> 576 shl (blockSizeCode - 2)
                    blockSizeCode == 6 -> input.readBits(8) + 1
                    blockSizeCode == 7 -> input.readBits(16) + 1
                    blockSizeCode in 8..15 -> 256 shl (blockSizeCode - 8)
                    else -> throw p6_2("bad block size", 0)
                }
                // The sample rate itself is not needed, only skipped
                when (sampleRateCode) {
                    12 -> input.readBits(8)
                    13, 14 -> input.readBits(16)
                }
                val bitsPerSample = when (sampleSizeCode) {
                    // Code 0 defers to the stream's bits per sample. Code 3 is reserved and falls
                    // through to the throw.
                    0 -> reader.bitsPerSample
                    1 -> 8
                    2 -> 12
                    4 -> 16
                    5 -> 20
                    6 -> 24
                    7 -> 32
                    else -> throw p6_2("bad sample size", 0)
                }
                // Captured before the stored CRC byte is read, so the comparison covers only the
                // header bytes before it.
                val headerCrc = input.crc8
                if (input.readBits(8) != headerCrc) {
                    throw p6_2("frame header CRC after ${reader.samplesDecoded} samples")
                }
                // Codes 0–7 mean 1–8 independent channels. The stereo modes 8–10, and codes above
                // them, count as 2.
                val channels = if (channelAssignment < 8) channelAssignment + 1 else 2
                if (channels != reader.channels) {
                    throw p6_2("channel count changed", 0)
                }
                // Fresh arrays are allocated per frame, one IntArray of blockSize per channel.
                val decoded = Array(channels) { IntArray(blockSize) }
                for (channel in 0 until channels) {
                    // The side channel of a stereo decorrelation needs one extra bit
                    val sideBit = if (channelAssignment == 8 && channel == 1 ||
                        channelAssignment == 9 && channel == 0 ||
                        channelAssignment == 10 && channel == 1
                    ) 1 else 0
                    val out = decoded[channel]
                    // A 16-bit side channel is therefore decoded as 17-bit values.
                    val sampleBits = sideBit + bitsPerSample
                    // Each subframe starts with a zero padding bit.
                    if (input.readBits(1) != 0) {
                        throw p6_2("bad subframe", 0)
                    }
                    val type = input.readBits(6)
                    // Wasted bits are a unary count plus one: flag 1 with unary 2 gives 3, so
                    // values are read 3 bits narrower and shifted back left at the end.
                    val wastedBits = if (input.readBits(1) == 1) input.readUnary() + 1 else 0
                    if (wastedBits >= sampleBits) {
                        throw p6_2("bad wasted bits", 0)
                    }
                    val width = sampleBits - wastedBits
                    // Type 0 is constant: one value fills the whole block. Type 1 stores every
                    // sample verbatim.
                    if (type == 0) {
                        out.fill(input.readSignedBits(width), 0, blockSize)
                    } else if (type == 1) {
                        for (i in 0 until blockSize) {
                            out[i] = input.readSignedBits(width)
                        }
                    } else if (type in 8..12) {
                        // Fixed predictor
                        val order = type - 8
                        // The warm-up samples must fit inside the block.
                        if (order > blockSize) {
                            throw p6_2("bad predictor order", 0)
                        }
                        for (i in 0 until order) {
                            out[i] = input.readSignedBits(width)
                        }
                        // The prediction loops below add onto out[i] for i ≥ order, so they rely
                        // on those entries holding residuals after this call.
                        reader.readResidual(blockSize, order, out)
                        when (order) {
                            // Order 0 keeps the residuals as samples. For order 2 with previous
                            // samples 7 then 10 and residual 1, out[i] = 1 + 20 − 7 = 14.
                            1 -> for (i in 1 until blockSize) {
                                out[i] += out[i - 1]
                            }
                            2 -> for (i in 2 until blockSize) {
                                out[i] += out[i - 1] * 2 - out[i - 2]
                            }
                            3 -> for (i in 3 until blockSize) {
                                out[i] += out[i - 1] * 3 - out[i - 2] * 3 + out[i - 3]
                            }
                            4 -> for (i in 4 until blockSize) {
                                out[i] += out[i - 1] * 4 - out[i - 2] * 6 + out[i - 3] * 4 - out[i - 4]
                            }
                        }
                    } else {
                        // Types 2–7 and 13–31 are reserved.
                        if (type < 32) {
                            throw p6_2("reserved subframe type $type")
                        }
                        // LPC predictor
                        val order = (type and 0x1f) + 1
                        if (order > blockSize) {
                            throw p6_2("bad LPC order", 0)
                        }
                        for (i in 0 until order) {
                            out[i] = input.readSignedBits(width)
                        }
                        // A stored value of 15 gives precision 16, which is rejected.
                        val precision = input.readBits(4) + 1
                        if (precision == 16) {
                            throw p6_2("bad LPC precision", 0)
                        }
                        // shift is a signed 5-bit value applied to each prediction sum.
                        val shift = input.readSignedBits(5)
                        val coefficients = IntArray(order) { input.readSignedBits(precision) }
                        reader.readResidual(blockSize, order, out)
                        // Estimates the bit width of the sum: sample width + coefficient precision
                        // + bits needed for order. Width 24, precision 15 and order 32 (6 bits)
                        // give 45 > 32, so the Long path is used. Width 16, precision 12 and order
                        // 8 (4 bits) give exactly 32, so the Int path is used.
                        if (width + precision + 32 - order.countLeadingZeroBits() > 32) {
                            // The sum may overflow an Int, so accumulate in a Long
                            for (i in order until blockSize) {
                                var sum = 0L
                                for (j in 0 until order) {
                                    // coefficients[j] multiplies the sample j + 1 positions back.
                                    sum = out[i - 1 - j].toLong() * coefficients[j] + sum
                                }
                                out[i] += (sum shr shift).toInt()
                            }
                        } else {
                            for (i in order until blockSize) {
                                var sum = 0
                                for (j in 0 until order) {
                                    sum += coefficients[j] * out[i - 1 - j]
                                }
                                out[i] += sum shr shift
                            }
                        }
                    }
                    // Restores the zero low bits that were stripped before coding.
                    if (wastedBits > 0) {
                        for (i in 0 until blockSize) {
                            out[i] = out[i] shl wastedBits
                        }
                    }
                }
                // Undo the stereo decorrelation
                when (channelAssignment) {
                    // Left/side: the right channel is left − side.
                    8 -> {
                        val left = decoded[0]
                        val side = decoded[1]
                        for (i in 0 until blockSize) {
                            side[i] = left[i] - side[i]
                        }
                    }
                    // Side/right: the left channel is side + right.
                    9 -> {
                        val side = decoded[0]
                        val right = decoded[1]
                        for (i in 0 until blockSize) {
                            side[i] += right[i]
                        }
                    }
                    // Mid/side: mid lost its lowest bit, which is restored from side's parity. For
                    // mid 5 and side 3: doubled = 10, sum = 11, left = (11+3)>>1 = 7, right =
                    // (11−3)>>1 = 4.
                    10 -> {
                        val mid = decoded[0]
                        val side = decoded[1]
                        for (i in 0 until blockSize) {
                            val doubled = mid[i] shl 1
                            val diff = side[i]
                            val sum = doubled or (diff and 1)
                            mid[i] = (sum + diff) shr 1
                            side[i] = (sum - diff) shr 1
                        }
                    }
                }
                // Skip to the next byte boundary before the frame footer
                input.bitCount -= input.bitCount % 8
                // Taken before the footer is read, as with the header CRC.
                val frameCrc = input.crc16
                if (input.readBits(16) != frameCrc) {
                    throw p6_2("frame CRC after ${reader.samplesDecoded} samples")
                }
                // Counted only after both CRCs pass; later error messages report this running
                // total.
                reader.samplesDecoded += blockSize.toLong()
                val digest = reader.md5
                if (digest != null) {
                    // MD5 input is little-endian, interleaved by sample index, with bytes rounded
                    // up from the stream's bit depth: 12 bits use 2 bytes and 24 use 3.
                    val bytesPerSample = (reader.bitsPerSample + 7) / 8
                    val bytes = ByteArray(blockSize * channels * bytesPerSample)
                    var pos = 0
                    for (i in 0 until blockSize) {
                        for (channel in 0 until channels) {
                            var value = decoded[channel][i]
                            repeat(bytesPerSample) {
                                // toByte keeps the low 8 bits, and the arithmetic shift makes
                                // negative values emit 0xFF high bytes.
                                bytes[pos++] = value.toByte()
                                value = value shr 8
                            }
                        }
                    }
                    digest.update(bytes)
                }
                samples = decoded
            } else {
                // A sync mismatch is an error only when more data remains; otherwise it is treated
                // as the end of the stream.
                if (input.bitCount != 0 || input.refill()) {
                    throw p6_2("lost sync after ${reader.samplesDecoded} samples")
                }
                samples = null
            }
        } else {
            samples = null
        }
        if (samples == null) return null
        val n = samples[0].size
        // position, inherited from SampleReader, advances by samples per channel, not by total
        // floats.
        position += n
        val channels = channelCount
        val output = FloatArray(n * channels)
        // Interleaves by frame: for stereo, output[0] is L0, output[1] is R0 and output[2] is L1.
        for (i in output.indices) {
            output[i] = samples[i % channels][i / channels] * scale
        }
        return output
    }

    companion object {
        @JvmStatic
        fun parseTrackNumber(decoder: FlacDecoder, key: String, totalKeys: List<String>): Pair<Int, Int> {
            val reader = decoder.reader
            val raw = reader.getComment(key)
            val parts = raw.split('/')
            val total = parts.getOrNull(1)?.trim()?.toIntOrNull()
                ?: totalKeys.firstNotNullOfOrNull { reader.getComment(it).toIntOrNull() }
                ?: 0
            return (parts[0].trim().toIntOrNull() ?: 0) to total
        }
    }
}
