package app.media

// IpodSync's byte and time helpers under the names the HFS+ writer calls.
fun IpodSync.Companion.writeUint16BE(bytes: ByteArray, offset: Int, value: Int) = putUint16BE(bytes, offset, value)
fun IpodSync.Companion.writeUint32BE(value: Long, offset: Int, bytes: ByteArray) = putUint32BE(value, offset, bytes)
fun IpodSync.Companion.writeUint64BE(value: Long, offset: Int, bytes: ByteArray) = putUint64BE(value, offset, bytes)
/** Now in HFS+ time: seconds since 1904. */
fun IpodSync.Companion.macTimestampNow(): Long = ipodTime()
/** A catalog name character as HFS+ compares it: case folded, ignorable marks dropped. */
fun IpodSync.Companion.normalizeCodePoint(c: Int): Int = sortKeyChar(c)
