/*
 * Packs values of given bit widths into bytes, most significant bit first. The mode field picks
 * how they are stored. Mode 1 fills a fixed array from the top of bits and stores 32 bits at a
 * time, while the other modes append to an array that doubles when full. findSegment and
 * seekOffset read the same three fields, along with the object the mode-3 constructor keeps in
 * buffer, as spacing and constraint values.
 */
package app.media

import java.util.Arrays

/**
 * Writes bits into a byte buffer. In mode 1 the buffer has a fixed size and [bitCount] counts the
 * free bits left in [bits]; in the other modes the buffer grows and [bitCount] counts pending bits.
 * Mode 3 holds an overflow state in [buffer] instead of bytes.
 */
class BitWriter private constructor(val mode: Int, var buffer: Any) {
    @JvmField var bits: Long = 0
    @JvmField var offset: Int = 0
    @JvmField var bitCount: Int = 0

    /**
     * Sizes under 64 become 64, and bitCount starts at 0, because the growing modes count pending
     * bits.
     */
    constructor(bufferSize: Int, mode: Int) : this(mode, ByteArray(maxOf(64, bufferSize)))

    constructor(overflow: y.g0_2, bits: Long, offset: Int, bitCount: Int) : this(3, overflow) {
        this.bits = bits
        this.offset = offset
        this.bitCount = bitCount
    }

    /**
     * The caller's array is never resized, so it needs room for each 4-byte store that writeBits
     * makes.
     */
    constructor(buffer: ByteArray) : this(1, buffer) {
        bitCount = Long.SIZE_BITS
    }

    /** Bytes written times eight plus the value of [bitCount]. */
    val bitLength: Int get() = offset * 8 + bitCount

    /** The number of bytes written, counting a partly filled last byte, in the fixed-buffer mode. */
    val byteCount: Int get() = offset + (Long.SIZE_BITS + 7 - bitCount) / 8

    /** Pads to a byte boundary with zero bits and moves the pending bytes into the buffer. */
    fun padAndFlush() {
        // This is the number of used bits modulo 8: with 61 bits free, 3 are used, so writing 5
        // zero bits reaches the byte boundary.
        val remainder = (Long.SIZE_BITS - bitCount) % 8
        if (remainder != 0) {
            writeBits(0, 8 - remainder)
        }
        while (bitCount < Long.SIZE_BITS) {
            (buffer as ByteArray)[offset] = (bits ushr (Long.SIZE_BITS - 8)).toByte()
            offset++
            bits = bits shl 8
            bitCount += 8
        }
    }

    /** Byte-aligns the output, then writes the prefix 0x000001 followed by [trailerPos] as one byte. */
    fun writeTrailer(trailerPos: Int) {
        padAndFlush()
        writeBits(1, 24)
        writeBits(trailerPos, 8)
    }

    fun findSegment(
        info: v1.c_2,
        primary: Boolean,
        lineIndex: Int,
        crossSize: Int,
        available: Int,
        remainingItems: Int
    ): y.b0_2? {
        // A false info.b, or an s.g_2.c(2) result of 0 or 1, yields null; a result outside 0 to 3
        // throws.
        if (info.b) {
            val overflow = buffer as y.g0_2
            val overflowType = s.g_2.c(2)
            val candidate: y.b0_2?
            if (overflowType != 0 && overflowType != 1) {
                if (overflowType != 2 && overflowType != 3) {
                    throw com.google.android.gms.internal.cast.p7_2(0)
                }
                val measurable: z1.f0_2?
                val size: p.i_2?
                val placeable: z1.q0_2?
                if (primary) {
                    measurable = overflow.a
                    size = overflow.e
                    placeable = overflow.b
                } else {
                    // overflow.c is used only when lineIndex is at least -1 and crossSize is not
                    // negative.
                    measurable = if (lineIndex >= -1 && crossSize >= 0) overflow.c else null
                    size = overflow.f
                    placeable = overflow.d
                }
                candidate = if (measurable != null) {
                    y.b0_2(measurable, placeable, size!!.a)
                } else {
                    null
                }
            } else {
                candidate = null
            }
            if (candidate != null) {
                // candidate.d is true when lineIndex is not negative and either no items remain,
                // or available covers the high 32 bits of candidate.c with remainingItems below
                // Int.MAX_VALUE; for example, available 100 against a high half of 120 gives
                // false.
                candidate.d = !(lineIndex < 0 || remainingItems != 0 &&
                        (available - (candidate.c shr 32).toInt() < 0 || remainingItems >= Int.MAX_VALUE))
                return candidate
            }
        }
        return null
    }

    fun seekOffset(
        primary: Boolean,
        indexInLine: Int,
        remaining: Long,
        itemSize: p.i_2?,
        lineCount: Int,
        crossTotal: Int,
        lineCross: Int,
        isNested: Boolean,
        forEllipsis: Boolean
    ): v1.c_2 {
        val mainSpacing = offset
        val crossSpacing = bitCount
        val constraints = bits
        val overflow = buffer as y.g0_2
        val end = crossTotal + lineCross
        if (itemSize == null) {
            return v1.c_2(true, true)
        }
        val size = itemSize.a
        // The low 32 bits are compared first; if the item's low half exceeds remaining's, or
        // lineCount has reached Int.MAX_VALUE, the call ends with (true, true).
        if (lineCount < Int.MAX_VALUE && (remaining and 0xFFFFFFFFL).toInt() - (size and 0xFFFFFFFFL).toInt() >= 0) {
            // The first item in a line skips the high-half check; later items need remaining's
            // high half to be at least the item's.
            if (indexInLine == 0 || indexInLine < Int.MAX_VALUE &&
                (remaining shr 32).toInt() - (size shr 32).toInt() >= 0
            ) {
                val itemCross = (size and 0xFFFFFFFFL).toInt()
                val newCrossTotal = maxOf(lineCross, itemCross) + crossTotal
                val ellipsisSize: p.i_2? = if (forEllipsis) {
                    null
                } else {
                    overflow.a(lineCount, newCrossTotal, primary)
                }
                // The size from overflow.a must fit after the item plus mainSpacing: remaining
                // high half 100, item 30, spacing 4 and size 70 leave -4, so the next line is
                // tried.
                if (ellipsisSize != null && (indexInLine + 1 >= Int.MAX_VALUE ||
                            (remaining shr 32).toInt() - (size shr 32).toInt() - mainSpacing -
                            (ellipsisSize.a shr 32).toInt() < 0)
                ) {
                    if (forEllipsis) {
                        return v1.c_2(true, true)
                    }
                    // Passing forEllipsis as true means the nested call requests no further size
                    // and starts at index 0, so it cannot recurse again.
                    val nested = seekOffset(
                        false,
                        0,
                        p.i_2.a(
                            w2.a_2.h(constraints),
                            (remaining and 0xFFFFFFFFL).toInt() - crossSpacing - maxOf(lineCross, itemCross)
                        ),
                        ellipsisSize,
                        lineCount + 1,
                        newCrossTotal,
                        0,
                        true,
                        true
                    )
                    return v1.c_2(nested.b, nested.b)
                }
                return v1.c_2(false, false)
            }
            if (isNested) {
                return v1.c_2(true, true)
            }
            // The item moves to a new line: the low half loses crossSpacing and lineCross, and the
            // item's high half loses mainSpacing.
            val nextRemaining = p.i_2.a(w2.a_2.h(constraints), (remaining and 0xFFFFFFFFL).toInt() - crossSpacing - lineCross)
            val nextSize = p.i_2.a((size shr 32).toInt() - mainSpacing, (size and 0xFFFFFFFFL).toInt())
            val nested = seekOffset(primary, 0, nextRemaining, p.i_2(nextSize), lineCount + 1, end, 0, true, false)
            return v1.c_2(true, nested.b)
        }
        return v1.c_2(true, true)
    }

    fun writeBits(value: Int, numBits: Int) {
        when (mode) {
            // The low numBits bits of value go below the pending ones; 5 pending plus 6 new make
            // 11, so one byte (bits shr 3) is stored and 3 bits remain.
            0 -> if (numBits != 0) {
                bits = bits shl numBits
                bits = bits or (value.toLong() and ((1L shl numBits) - 1))
                bitCount += numBits
                while (bitCount >= 8) {
                    bitCount -= 8
                    val current = buffer as ByteArray
                    if (offset == current.size) {
                        buffer = Arrays.copyOf(current, current.size * 2)
                    }
                    (buffer as ByteArray)[offset++] = (bits shr bitCount).toByte()
                }
                // This keeps at most 7 pending bits, so the Long has room for the next shift.
                bits = bits and ((1L shl bitCount) - 1)
            }

            // Fixed buffer: bits fill from the top, and 32 bits are stored at a time
            1 -> {
                // value is not masked here, so it must fit in numBits bits and be non-negative.
                bitCount -= numBits
                bits = bits or (value.toLong() shl bitCount)
                // At 32 or fewer free bits, the top 32 bits go out big-endian: after 40 bits from
                // a fresh writer, bitCount is 24, four bytes are stored, and bitCount becomes 56.
                if (bitCount <= Int.SIZE_BITS) {
                    val shifted = (bits ushr Int.SIZE_BITS).toInt()
                    val targetBuffer = buffer as ByteArray
                    targetBuffer[offset] = (shifted ushr (Int.SIZE_BITS - 8)).toByte()
                    targetBuffer[offset + 1] = (shifted ushr 16).toByte()
                    targetBuffer[offset + 2] = (shifted ushr 8).toByte()
                    targetBuffer[offset + 3] = shifted.toByte()
                    offset += Int.SIZE_BYTES
                    bits = bits shl Int.SIZE_BITS
                    bitCount += Int.SIZE_BITS
                }
            }

            else -> if (numBits != 0) {
                // For widths over 32, the Int supplies the low 32 bits and the rest are zeros: a
                // width of 40 writes 8 zero bits first.
                if (numBits > Int.SIZE_BITS) {
                    writeBits(0, numBits - Int.SIZE_BITS)
                    writeBits(value, Int.SIZE_BITS)
                } else {
                    bits = bits shl numBits
                    bits = bits or (value.toLong() and ((1L shl numBits) - 1))
                    bitCount += numBits
                    while (bitCount >= 8) {
                        bitCount -= 8
                        val current = buffer as ByteArray
                        if (offset == current.size) {
                            buffer = Arrays.copyOf(current, current.size * 2)
                        }
                        (buffer as ByteArray)[offset++] = (bits shr bitCount).toByte()
                    }
                    bits = bits and ((1L shl bitCount) - 1)
                }
            }
        }
    }
}
