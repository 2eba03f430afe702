package app.media

/** Little-endian stores into a directory sector. */
object ByteWriter {
    @JvmStatic
    fun writeUint16LE(bytes: ByteArray, offset: Int, value: Int) {
        bytes[offset] = value.toByte()
        bytes[offset + 1] = (value ushr 8).toByte()
    }

    @JvmStatic
    fun writeUint32LE(value: Long, offset: Int, bytes: ByteArray) {
        for (i in 0 until 4) bytes[offset + i] = (value ushr (8 * i)).toByte()
    }
}

// The same stores under the names the directory entry writer calls unqualified.
fun writeUint16LE(bytes: ByteArray, offset: Int, value: Int) = ByteWriter.writeUint16LE(bytes, offset, value)
fun writeUint32LE(value: Long, offset: Int, bytes: ByteArray) = ByteWriter.writeUint32LE(value, offset, bytes)
