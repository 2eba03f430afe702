package app.media

import java.io.File
import java.security.MessageDigest
import kotlin.math.floor
import kotlin.math.ln
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * FLAC frame encoder. Each call to [writeFrame] encodes the first
 * [sampleCount] samples of every channel in [channelSamples] as one frame and
 * appends it to `<outFile>.frames`, keeping count of frames, samples and the
 * smallest and largest frame sizes.
 */
internal class FlacEncoder(
    val channels: Int,
    val sampleRate: Int,
    val bitsPerSample: Int,
    val outFile: File,
) {
    init {
        require(channels in 1..8) { "FLAC: 1 to 8 channels" }
        require(bitsPerSample in 8..24) { "FLAC here: 8 to 24 bits" }
        require(sampleRate in 1..655350) { "FLAC: sample rate" }
    }

    val framesFile = File(outFile.path + ".frames")
    val frameStream = framesFile.outputStream().buffered(1 shl 18)
    val md5: MessageDigest = MessageDigest.getInstance("MD5")
    val channelSamples = Array(channels) { IntArray(4096) }
    var sampleCount = 0
    var frameNumber = 0L
    var totalSamples = 0L
    var minFrameSize = Int.MAX_VALUE
    var maxFrameSize = 0

    fun writeFrame() {
        val bs = sampleCount
        val bitWriter = BitWriter(bs * channels * (bitsPerSample / 8 + 1) + 64)

        bitWriter.writeBits(0b11111111111110, 14)
        bitWriter.writeBits(0, 1) // reserved
        bitWriter.writeBits(0, 1) // fixed-blocksize stream
        // Code 12 stands for 4096 samples; any other block size uses code 7 and writes bs - 1 in
        // 16 bits after the frame number.
        val blockSizeCode = if (bs == 4096) 12 else 7
        bitWriter.writeBits(blockSizeCode, 4)
        // A rate missing from the table gives indexOf -1, and takeIf turns that into code 0,
        // meaning the rate comes from STREAMINFO.
        bitWriter.writeBits(SAMPLE_RATES.indexOf(sampleRate).takeIf { it > 0 } ?: 0, 4)

        data class Optional(val mode: Int, val first: BitBuffer, val second: BitBuffer)

        val chanCode: Int
        val chanBits: List<ByteArray>

        if (channels == 2) {
            val L = channelSamples[0]; val R = channelSamples[1]
            // The shift floors the average, so (3 + -4) shr 1 is -1; the lost low bit is recovered
            // from side, which is why side needs one extra bit.
            val mid = IntArray(bs) { (L[it] + R[it]) shr 1 }
            val side = IntArray(bs) { L[it] - R[it] }

            val subL = encodeSubframe(bs, bitsPerSample, L)
            val subR = encodeSubframe(bs, bitsPerSample, R)
            val subSide = encodeSubframe(bs, bitsPerSample + 1, side)
            val subMid = encodeSubframe(bs, bitsPerSample, mid)

            // Each candidate is (channel-assignment code, first subframe,
            // second subframe); the pair with the fewest bits is kept.
            val candidates = listOf(
                Optional(1, subL, subR),       // independent
                Optional(8, subL, subSide),    // left/side
                Optional(9, subSide, subR),    // side/right
                Optional(10, subMid, subSide), // mid/side
            )
            // The list is never empty; on a tie in total bits the earlier entry wins, so
            // independent coding is kept whenever nothing is smaller.
            val best = candidates.minByOrNull { it.first.bits.bitLength + it.second.bits.bitLength }!!
            chanCode = when (best.mode) {
                1 -> 1
                8 -> 8
                9 -> 9
                else -> 10
            }
            chanBits = listOf(best.first.toByteArray(), best.second.toByteArray())
        } else {
            // Without stereo decorrelation the code is the channel count minus one, each channel
            // coded on its own.
            chanCode = channels - 1
            chanBits = (0 until channels).map { ch ->
                encodeSubframe(bs, bitsPerSample, channelSamples[ch]).toByteArray()
            }
        }

        bitWriter.writeBits(chanCode, 4)
        // Sizes not listed map to code 0 the same way; index 3 is 0 so that no size can land on
        // that code.
        bitWriter.writeBits(BLOCK_SIZE_CODES.indexOf(bitsPerSample).takeIf { it > 0 } ?: 0, 3)
        bitWriter.writeBits(0, 1) // reserved

        val frameNum = frameNumber
        // The frame number uses the UTF-8 style variable-length form; for example 200 becomes 0xC3
        // 0x88 (3 = 200 shr 6 in the lead byte, 8 = 200 and 0x3F in the continuation byte).
        if (frameNum < 0x80L) {
            bitWriter.writeBits(frameNum.toInt(), 8)
        } else if (frameNum < 0x800L) {
            bitWriter.writeBits(0xC0 or ((frameNum shr 6).toInt()), 8)
            bitWriter.writeBits(0x80 or (frameNum and 0x3F).toInt(), 8)
        } else if (frameNum < 0x10000L) {
            bitWriter.writeBits(0xE0 or ((frameNum shr 12).toInt()), 8)
            bitWriter.writeBits(0x80 or ((frameNum shr 6) and 0x3F).toInt(), 8)
            bitWriter.writeBits(0x80 or (frameNum and 0x3F).toInt(), 8)
        } else if (frameNum < 0x200000L) {
            bitWriter.writeBits(0xF0 or ((frameNum shr 18).toInt()), 8)
            for (s in intArrayOf(12, 6, 0)) bitWriter.writeBits(0x80 or (((frameNum shr s) and 0x3F).toInt()), 8)
        } else if (frameNum < 0x4000000L) {
            bitWriter.writeBits(0xF8 or ((frameNum shr 24).toInt()), 8)
            for (s in intArrayOf(18, 12, 6, 0)) bitWriter.writeBits(0x80 or (((frameNum shr s) and 0x3F).toInt()), 8)
        } else {
            bitWriter.writeBits(0xFC or ((frameNum shr 30).toInt()), 8)
            for (s in intArrayOf(24, 18, 12, 6, 0)) bitWriter.writeBits(0x80 or (((frameNum shr s) and 0x3F).toInt()), 8)
        }
        if (blockSizeCode == 7) bitWriter.writeBits(bs - 1, 16)

        // CRC-8 over the header bits written so far (byte-aligned by
        // construction — the writeBits above already ended on one).
        var crc8 = 0
        val hdrBytes = bitWriter.toByteArray()
        // CRC-8 with polynomial 0x07 and initial value 0.
        for (b in hdrBytes) crc8 = CRC8_TABLE[crc8 xor (b.toInt() and 0xFF)]
        bitWriter.writeBits(crc8, 8)

        // Splice in each subframe's packed bytes: the last byte holds how many
        // high bits of the byte before it are used (0 when every data byte is full).
        for (buf in chanBits) {
            val trailing = buf.last().toInt()
            val wholeBytes = buf.size - 1 - if (trailing > 0) 1 else 0
            for (i in 0 until wholeBytes) {
                bitWriter.writeBits(buf[i].toInt() and 0xFF, 8)
            }
            if (trailing > 0) bitWriter.writeBits((buf[wholeBytes].toInt() and 0xFF) ushr (8 - trailing), trailing)
        }

        val bitOffset = bitWriter.bitOffset
        // The frame must end on a byte boundary before the CRC-16 bytes.
        if (bitOffset > 0) bitWriter.writeBits(0, 8 - bitOffset)

        // CRC-16 over every byte written so far in this frame (header + CRC-8
        // + subframe data).
        var crc16 = 0
        val frameBytes = bitWriter.toByteArray()
        // CRC-16 with polynomial 0x8005 and initial value 0, run through the table one byte at a
        // time.
        for (b in frameBytes) crc16 = (crc16 shl 8) and 0xFFFF xor CRC16_TABLE[((crc16 ushr 8) xor (b.toInt() and 0xFF))]
        // The frame ends with the CRC-16, high byte first.
        frameStream.write(frameBytes + byteArrayOf(((crc16 ushr 8) and 0xFF).toByte(), (crc16 and 0xFF).toByte()))
        // Sizes include the two CRC-16 bytes.
        minFrameSize = min(minFrameSize, frameBytes.size + 2)
        maxFrameSize = max(maxFrameSize, frameBytes.size + 2)
        frameNumber++
        totalSamples += bs
        // Resetting the count lets the caller refill channelSamples from index 0 for the next
        // frame.
        sampleCount = 0
    }

    companion object {
        val SAMPLE_RATES = intArrayOf(
            0, 88200, 176400, 192000, 8000, 16000, 22050,
            24000, 32000, 44100, 48000, 96000
        )
        val BLOCK_SIZE_CODES = intArrayOf(0, 8, 12, 0, 16, 20, 24)

        val CRC8_TABLE = IntArray(256).also { table ->
            for (i in 0 until 256) {
                var crc = i
                repeat(8) { crc = (crc shl 1) xor if (crc and 0x80 != 0) 0x07 else 0 }
                table[i] = crc and 0xFF
            }
        }
        val CRC16_TABLE = IntArray(256).also { table ->
            for (i in 0 until 256) {
                var crc = i shl 8
                repeat(8) { crc = (crc shl 1) xor if (crc and 0x8000 != 0) 0x8005 else 0 }
                table[i] = crc and 0xFFFF
            }
        }

        /**
         * These are repeated differences with binomial weights; for example order 2 on 5, 7, 9
         * gives 9 - 14 + 5 = 0.
         */
        fun fixedResidual(i: Int, order: Int, s: IntArray): Int = when (order) {
            0 -> s[i]
            1 -> s[i] - s[i - 1]
            2 -> s[i] - 2 * s[i - 1] + s[i - 2]
            3 -> s[i] - 3 * s[i - 1] + 3 * s[i - 2] - s[i - 3]
            else -> s[i] - 4 * s[i - 1] + 6 * s[i - 2] - 4 * s[i - 3] + s[i - 4]
        }

        /**
         * The n >= 32 case is needed because 1 shl 32 wraps to 1 on the JVM.
         */
        fun bitMask(n: Int) = if (n >= 32) -1 else (1 shl n) - 1

        /**
         * Partitioned Rice coding of residual[predOrder until bs]. Partition
         * orders are tried from the highest the block allows down to 0, each
         * partition taking the Rice parameter with the fewest estimated bits;
         * the cheapest layout is written to [w]. Returns false, writing
         * nothing, when that would not stay under [ceilingBits].
         */
        fun riceEncode(
            w: BitWriter,
            residual: IntArray,
            bs: Int,
            predOrder: Int,
            ceilingBits: Int,
        ): Boolean {
            // The folding maps 0, -1, 1, -2, 2 to 0, 1, 2, 3, 4.
            val folded = LongArray(bs) { i ->
                val v = residual[i].toLong()
                (v shl 1) xor (v shr 63) // zigzag: interleave negative values into the unsigned range
            }
            var maxPartOrder = 0
            // The loop stops at order 8, or where bs is no longer divisible, or where partition 0
            // would hold no residuals after predOrder. For example bs 1000 stops at order 3,
            // because 1000 is not a multiple of 16.
            while (maxPartOrder < 8 && bs % (1 shl (maxPartOrder + 1)) == 0 && (bs shr (maxPartOrder + 1)) > predOrder) {
                maxPartOrder++
            }

            // Sums of folded residuals, one entry per partition at the current
            // (starting, highest) order; dropping to a lower order just adds
            // adjacent partition-pairs together instead of refolding anything.
            var sums = LongArray(1 shl maxPartOrder) { part ->
                val start = if (part == 0) predOrder else (bs shr maxPartOrder) * part
                val end = (bs shr maxPartOrder) * (part + 1)
                var sum = 0L
                for (i in start until end) sum += folded[i]
                sum
            }
            var bestBits = Long.MAX_VALUE
            var bestOrder = 0
            var bestParams = IntArray(1)
            for (order in maxPartOrder downTo 0) {
                val partitions = 1 shl order
                val params = IntArray(partitions)
                var total = 0L
                for (part in 0 until partitions) {
                    // Partition 0 skips the first predOrder warm-up samples, and the loop bound
                    // above keeps this count positive.
                    val count = (bs shr order) - (if (part == 0) predOrder else 0)
                    val mean = if (count > 0) sums[part] / count else 0L
                    // Rough optimal-k guess around log2(mean), then search a
                    // 1-bit window around it.
                    val guess = if (mean <= 0) 0 else 63 - java.lang.Long.numberOfLeadingZeros(mean)
                    val lo = max(0, guess - 1)
                    val hi = min(30, guess + 1)
                    var bestLocalK = 0
                    var bestLocalBits = Long.MAX_VALUE
                    for (k in lo..hi) {
                        // unary parts plus the terminating 1 and k remainder bits per sample
                        val bits = (k + 1).toLong() * count + (sums[part] ushr k)
                        if (bits < bestLocalBits) {
                            bestLocalBits = bits
                            bestLocalK = k
                        }
                    }
                    params[part] = bestLocalK
                    total += bestLocalBits + 5 // per-partition parameter overhead
                }
                if (total < bestBits) {
                    bestBits = total
                    bestOrder = order
                    bestParams = params
                }
                if (order > 0) {
                    val next = LongArray(1 shl (order - 1)) { sums[it * 2] + sums[it * 2 + 1] }
                    sums = next
                }
            }
            // The +6 covers the 2-bit method field and the 4-bit partition order, which the
            // estimate leaves out.
            if (w.bitLength + bestBits + 6 >= ceilingBits) return false
            // Parameters above 14 do not fit the 4-bit field, so method 1 with 5-bit parameters is
            // used for every partition.
            val escape = bestParams.any { it > 14 }
            w.writeBits(if (escape) 1 else 0, 2) // residual coding method: 0 or 1
            w.writeBits(bestOrder, 4)
            val partitions = 1 shl bestOrder
            val per = bs shr bestOrder
            for (part in 0 until partitions) {
                val k = bestParams[part]
                w.writeBits(k, if (escape) 5 else 4)
                val start = if (part == 0) predOrder else per * part
                val end = per * (part + 1)
                for (i in start until end) {
                    val v = folded[i]
                    val msb = (v ushr k).toInt()
                    // the unary part can exceed the 32-bit write cap for
                    // pathological values; chunk it
                    var u = msb
                    while (u >= 32) {
                        w.writeBits(0, 32); u -= 32
                    }
                    w.writeBits(1, u + 1) // unary: `msb` zeros then the terminating 1
                    if (k > 0) w.writeBits((v and ((1L shl k) - 1L)).toInt(), k)
                }
            }
            return true
        }

        /**
         * Encode one subframe: a constant subframe when every sample is the
         * same, otherwise whichever of verbatim, fixed prediction or LPC came
         * out smallest. LPC is only tried for blocks longer than 32 samples.
         */
        fun encodeSubframe(bs: Int, bps: Int, samples: IntArray): BitBuffer {
            // Low-order zero bits shared by every sample ("wasted bits"), at
            // most bps - 1; none when all samples are zero.
            var orAll = 0
            for (k in 0 until bs) orAll = orAll or samples[k]
            // Capping at bps - 1 leaves at least one significant bit.
            val wasted = if (orAll == 0) 0 else min(bps - 1, Integer.numberOfTrailingZeros(orAll))
            val usef: IntArray
            val usebps: Int
            if (wasted > 0) {
                usebps = bps - wasted
                usef = IntArray(bs) { samples[it] shr wasted }
            } else {
                usebps = bps
                usef = samples
            }

            // Constant subframe: every sample identical.
            var constant = true
            // This branch reads usef[0] whatever the value of bs.
            for (k in 1 until bs) if (usef[k] != usef[0]) {
                constant = false; break
            }
            if (constant) {
                val c = subframeHeader(bs, wasted, 0) // subframe type: constant
                c.writeBits(usef[0] and bitMask(usebps), usebps)
                return BitBuffer(c)
            }

            // Verbatim fallback, always available.
            val verbatim = subframeHeader(bs, wasted, 1)
            for (k in 0 until bs) verbatim.writeBits(usef[k] and bitMask(usebps), usebps)
            var best = verbatim

            val residual = IntArray(bs)

            // Fixed prediction orders 0-4, chosen by the smallest sum of
            // absolute residuals.
            val maxFixed = min(4, bs - 1)
            var bestFixedOrder = 0
            var bestFixedScore = Long.MAX_VALUE
            for (order in 0..maxFixed) {
                var score = 0L
                for (i in order until bs) score += kotlin.math.abs(fixedResidual(i, order, usef).toLong())
                if (score < bestFixedScore) {
                    bestFixedScore = score
                    bestFixedOrder = order
                }
            }
            for (i in bestFixedOrder until bs) residual[i] = fixedResidual(i, bestFixedOrder, usef)
            val fixedBuf = subframeHeader(bs, wasted, 8 + bestFixedOrder) // 001xxx: fixed, order = low 3 bits
            for (i in 0 until bestFixedOrder) fixedBuf.writeBits(usef[i] and bitMask(usebps), usebps)
            // The estimate charges a flat 5 bits per parameter, so the real length is compared
            // again here.
            if (riceEncode(fixedBuf, residual, bs, bestFixedOrder, best.bitLength) && fixedBuf.bitLength < best.bitLength) {
                best = fixedBuf
            }

            // LPC search, orders up to 12.
            if (bs > 32) {
                val maxLpcOrder = min(12, bs - 1)
                // Autocorrelation of the Welch-windowed samples.
                val windowed = DoubleArray(bs) { (1.0 - (2.0 * it / (bs - 1) - 1).let { x -> x * x }) * usef[it] }
                val autoc = DoubleArray(maxLpcOrder + 1) { lag ->
                    var sum = 0.0
                    for (i in lag until bs) sum += windowed[i] * windowed[i - lag]
                    sum
                }
                // Levinson-Durbin: records, per order, the LPC coefficients and
                // the prediction error; then pick the order minimizing estimated
                // total bits (error term + a rough per-coefficient parameter cost).
                val lpcCoeffs = Array<DoubleArray?>(maxLpcOrder) { null }
                val lpcError = DoubleArray(maxLpcOrder)
                if (autoc[0] > 0) {
                    autoc[0] *= 1.0000000001 // slight regularization
                    var err = autoc[0]
                    val a = DoubleArray(maxLpcOrder + 1)
                    for (i in 1..maxLpcOrder) {
                        var r = autoc[i]
                        for (j in 1 until i) r -= a[j] * autoc[i - j]
                        r /= err
                        val newA = DoubleArray(i)
                        for (j in 1 until i) newA[j] = a[j] - r * a[i - j]
                        for (j in 1 until i) a[j] = newA[j]
                        a[i] = r
                        // An |r| of 1 or more drives err to zero or below; the loop then stops,
                        // and the higher orders stay null and are skipped.
                        err *= 1.0 - r * r
                        lpcCoeffs[i - 1] = a.copyOfRange(1, i + 1)
                        lpcError[i - 1] = err
                        if (err <= 0) break
                    }
                }
                var bestLpcOrder = 0
                var bestLpcEstimate = Double.MAX_VALUE
                for (order in 1..maxLpcOrder) {
                    val err = lpcError[order - 1]
                    if (lpcCoeffs[order - 1] == null || err <= 0) continue
                    val estimate = order * 15 + (bs - order) * max(0.0, 0.5 * ln(0.5 * err / bs) / ln(2.0))
                    if (estimate < bestLpcEstimate) {
                        bestLpcEstimate = estimate
                        bestLpcOrder = order
                    }
                }
                // Try the estimated best order and the order two below it.
                for (order in listOf(bestLpcOrder, bestLpcOrder - 2).filter { it >= 1 }) {
                    val coeffs = lpcCoeffs[order - 1] ?: continue
                    val maxMag = coeffs.maxOf { kotlin.math.abs(it) }
                    if (maxMag <= 0 || maxMag.isNaN()) continue
                    // This leaves the largest coefficient just under 2^14 after scaling. For
                    // example a maxMag of 1.7 gives precision 13, and 1.7 * 8192 is about 13926.
                    var precision = 14 - (floor(ln(maxMag) / ln(2.0)).toInt() + 1)
                    precision = precision.coerceIn(0, 15)
                    var qlp = 0.0
                    val quant = IntArray(coeffs.size) { i ->
                        qlp += coeffs[i] * (1 shl precision)
                        // The rounding error is carried into the next coefficient, so the
                        // quantized set tracks the running sum of the real one.
                        qlp.roundToInt().coerceIn(-16384, 16383).also { qlp -= it }
                    }
                    // Compute residual with the quantized coefficients.
                    var lpcResidualOk = true
                    for (i in order until bs) {
                        var pred = 0L
                        for (j in 0 until order) pred += quant[j].toLong() * usef[i - 1 - j]
                        // An arithmetic shift, so the prediction is floored, not truncated toward
                        // zero.
                        val r = usef[i].toLong() - (pred shr precision)
                        // Any residual outside ±2^30 drops this order, and the fixed or verbatim
                        // result stands.
                        if (r > 1073741824L || r < -1073741824L) {
                            lpcResidualOk = false
                            break
                        }
                        residual[i] = r.toInt()
                    }
                    if (!lpcResidualOk) continue
                    val lpcBuf = subframeHeader(bs, wasted, 32 - 1 + order) // 1xxxxx: LPC, order = next 5 bits + 1
                    for (i in 0 until order) lpcBuf.writeBits(usef[i] and bitMask(usebps), usebps)
                    lpcBuf.writeBits(15 - 1, 4) // coefficient precision, 15 bits (fixed for this encoder)
                    // The shift field is 5 bits; precision is already held to 0..15.
                    lpcBuf.writeBits(precision and 0x1F, 5)
                    // Each coefficient is written as 15-bit two's complement, which the clamp to
                    // -16384..16383 allows.
                    for (c in quant) lpcBuf.writeBits(c and 0x7FFF, 15)
                    if (riceEncode(lpcBuf, residual, bs, order, best.bitLength) && lpcBuf.bitLength < best.bitLength) {
                        best = lpcBuf
                    }
                }
            }

            return BitBuffer(best)
        }

        /**
         * Starts a subframe: the zero pad bit, the 6-bit subframe type, then
         * the wasted-bits flag followed, when set, by the unary count.
         */
        fun subframeHeader(bs: Int, wasted: Int, type: Int): BitWriter {
            val w = BitWriter(bs * 4 + 64)
            w.writeBits(0, 1)
            w.writeBits(type, 6)
            if (wasted > 0) {
                w.writeBits(1, 1)
                // For example wasted = 3 is written as 001.
                w.writeBits(0, wasted - 1) // unary: zeros then the terminating 1
                w.writeBits(1, 1)
                return w
            }
            w.writeBits(0, 1)
            return w
        }
    }
}
