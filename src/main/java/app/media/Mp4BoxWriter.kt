/*
 * Acts as a two-argument function whose work is picked by a private variant number that the chosen
 * public constructor fixes. The first constructor writes one long-name directory entry into a
 * caller's byte array at a given offset. The second constructor builds an mp4a sample entry around
 * an esds box from an AudioSpecificConfig. AacFileWriter uses the second form, passing 256000 as
 * the bitrate for stereo and 128000 otherwise, and hands it to M4aWriter.
 */
package app.media

import java.io.Serializable
import java.util.Arrays
import kotlin.math.max

class Mp4BoxWriter private constructor(
    private val variant: Int,
    private val channelCount: Int,
    private val bitrate: Int,
    private val sampleRate: Int,
    private val pscTail: Serializable,
) : (Any?, Any?) -> Any {
    /**
     * Selects variant 0, storing sequence, remaining, checksum and name in the fields named for
     * audio.
     */
    constructor(
        sequence: Int,
        remaining: Int,
        checksum: Int,
        longName: String,
    ) : this(0, sequence, remaining, checksum, longName)
    /**
     * Selects variant 1 and keeps the AudioSpecificConfig bytes as the tail.
     */
    constructor(channelCount: Int, bitrate: Int, sampleRate: Int, audioSpecificConfig: ByteArray) :
        this(1, channelCount, bitrate, sampleRate, audioSpecificConfig)

    /**
     * The argument types depend on the variant: a byte array and an Int offset for variant 0,
     * buffer size and average bitrate for variant 1. Any other types fail on the casts.
     */
    override fun invoke(p1: Any?, p2: Any?): Any =
        when (variant) {
            0 -> {
                // Fills a 32-byte long-name directory entry holding 13 UTF-16 chars of the name:
                // [channelCount] is the sequence number, [bitrate] is 0 on the last entry and
                // [sampleRate] is the checksum.
                val name = pscTail as String
                val entry = p1 as ByteArray
                val offset = p2 as Int
                Arrays.fill(entry, offset, offset + 32, 0.toByte())
                // Sets 64 only when the remaining value is 0, so the last entry with sequence 3
                // gets 67.
                entry[offset] = ((if (bitrate == 0) 64 else 0) or channelCount).toByte()
                entry[offset + 11] = 15
                entry[offset + 13] = sampleRate.toByte()
                // For a 20-char name with sequence 2, positions 13..25 are covered: 13..19 are
                // name chars, 20 is NUL and 21..25 are 0xFFFF.
                val start = (channelCount - 1) * 13
                for (i in 0 until 13) {
                    val pos = start + i
                    val ch =
                        if (pos < name.length) {
                            name[pos]
                        } else if (pos == name.length) {
                            '\u0000'
                        } else {
                            '\uffff'
                        }
                    val at = LONG_NAME_OFFSETS[i] + offset
                    // Each char is stored low byte first, then high byte.
                    entry[at] = ch.code.toByte()
                    entry[at + 1] = (ch.code shr 8).toByte()
                }
                // Variant 0 works only on the caller's array and returns Unit.
                Unit
            }
            else -> {
                val audioSpecificConfig = pscTail as ByteArray
                val bufferSize = p1 as Int
                val avgBitrate = p2 as Int
                val header = byteArrayOf(64, 21)
                // The buffer size is at least 768 per channel, so stereo with a 1000-byte request
                // uses 1536. It is written as three bytes, high byte first.
                val maxBuffer = max(bufferSize, channelCount * 768)
                // esds: ES_Descriptor(3) > DecoderConfigDescriptor(4) > DecoderSpecificInfo(5), then SLConfig(6)
                val decoderConfig =
                    descriptor(
                        4,
                        header +
                            byteArrayOf((maxBuffer ushr 16).toByte(), (maxBuffer ushr 8).toByte(), maxBuffer.toByte()) +
                            int32(max(bitrate, avgBitrate)) +
                            int32(avgBitrate) +
                            descriptor(5, audioSpecificConfig),
                    )
                // The returned byte array is the whole sample entry; the declared maximum bitrate
                // is never below the average.
                audioSampleEntry(
                    "mp4a",
                    channelCount,
                    16,
                    fullBox(
                        "esds",
                        descriptor(3, int16(1) + byteArrayOf(0) + decoderConfig + descriptor(6, byteArrayOf(2))),
                    ),
                    sampleRate,
                )
            }
        }
}
