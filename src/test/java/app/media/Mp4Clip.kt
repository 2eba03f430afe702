package app.media

import java.io.ByteArrayOutputStream
import java.io.DataOutputStream

/** An MP4 box of [type] holding [parts]. */
fun box(type: String, vararg parts: ByteArray): ByteArray {
    val body = parts.fold(ByteArray(0)) { a, b -> a + b }
    return ByteArrayOutputStream().also { DataOutputStream(it).run { writeInt(8 + body.size); writeBytes(type); write(body) } }.toByteArray()
}

fun ints(vararg values: Int) = ByteArrayOutputStream().also { o -> DataOutputStream(o).run { values.forEach { writeInt(it) } } }.toByteArray()

/** A small MP4 with its moov last: 1000 media bytes in two chunks of its video track (64-bit co64 offsets). */
fun clipMp4(): ByteArray {
    val media = ByteArray(1000) { it.toByte() }
    val ftyp = box("ftyp", "isom".toByteArray(), ints(0))
    val mdat = box("mdat", media)
    val chunks = intArrayOf(ftyp.size + 8, ftyp.size + 8 + 600)
    val co64 = box("co64", ints(0, 2, 0, chunks[0], 0, chunks[1]))
    val hdlr = box("hdlr", ints(0, 0), "vide".toByteArray(), ByteArray(13))
    val moov = box("moov", box("mvhd", ByteArray(100)), box("trak", box("mdia", hdlr, box("minf", box("stbl", co64)))))
    return ftyp + mdat + moov
}
