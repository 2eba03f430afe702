package app.media

/** MP4 and FAT byte helpers the box writers call unqualified. */

fun int16(value: Int): ByteArray = IpodSync.toUint16BEBytes(value)

fun int32(value: Int): ByteArray = IpodSync.toUint32BEBytes(value)

/** A box: 32-bit size, four-character type, body. */
fun box(type: String, vararg parts: ByteArray): ByteArray = IpodSync.framePacket(type, *parts)

/** A full box: version 0 and no flags before the body. */
fun fullBox(type: String, body: ByteArray): ByteArray = IpodSync.fullBox(type, body)

/** An MPEG-4 descriptor: tag, the length in four 7-bit groups, body. */
fun descriptor(tag: Int, body: ByteArray): ByteArray = IpodSync.descriptor(tag, body)

/** An audio sample entry (ISO 14496-12): reference index 1, channels, sample size, 16.16 rate, then [child]. */
fun audioSampleEntry(type: String, channels: Int, sampleSize: Int, child: ByteArray, sampleRate: Int): ByteArray =
    box(
        type, ByteArray(6), int16(1), ByteArray(8), int16(channels), int16(sampleSize), int16(0), int16(0),
        int32(sampleRate shl 16), child,
    )

/** Where the 13 UTF-16 characters sit in a FAT long-name directory entry. */
val LONG_NAME_OFFSETS = intArrayOf(1, 3, 5, 7, 9, 14, 16, 18, 20, 22, 24, 28, 30)
