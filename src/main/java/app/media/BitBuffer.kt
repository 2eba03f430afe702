package app.media

/** A FLAC subframe's bits, spliced whole into its frame. */
class BitBuffer(val bits: BitWriter) {
    /** The written bytes, the partial last byte's bits at its top, then how many bits that byte holds (0 if none). */
    fun toByteArray(): ByteArray {
        val bytes = bits.toByteArray()
        val pending = bits.bitCount
        if (pending == 0) return bytes + 0
        return bytes + (bits.bits shl (8 - pending)).toByte() + pending.toByte()
    }
}

/** A growing bit writer (mode 0) with room for [bufferSize] bytes to start with. */
fun BitWriter(bufferSize: Int) = BitWriter(bufferSize, 0)

/** Bits written past the last whole byte. */
val BitWriter.bitOffset: Int get() = bitCount

/** The whole bytes written so far. */
fun BitWriter.toByteArray(): ByteArray = (buffer as ByteArray).copyOf(offset)
