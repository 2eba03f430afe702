package app.media

/** Little-endian stores into a directory sector. */
object ByteWriter {
    @JvmStatic
    fun writeUint16LE(bytes: ByteArray, offset: Int, value: Int) = IpodSync.putUint16LE(bytes, offset, value)

    @JvmStatic
    fun writeUint32LE(value: Long, offset: Int, bytes: ByteArray) = IpodSync.putUint32LE(value, offset, bytes)
}

// The same stores under the names the directory entry writer calls unqualified.
fun writeUint16LE(bytes: ByteArray, offset: Int, value: Int) = ByteWriter.writeUint16LE(bytes, offset, value)
fun writeUint32LE(value: Long, offset: Int, bytes: ByteArray) = ByteWriter.writeUint32LE(value, offset, bytes)
