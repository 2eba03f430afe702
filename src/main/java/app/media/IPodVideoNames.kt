package app.media

import android.content.Context
import java.io.File
import java.io.RandomAccessFile

/** A cover thumbnail as JPEG bytes at a given quality, as VideoFrameExtractor's preview holds it. */
typealias CoverImageAtQuality = ByteArray

/**
 * Why an iPod would refuse this .m4v, or null when it plays: the first video track must be H.264
 * Baseline at level 3.0 or lower and fit 320×240 ([lowRes]) or 640×480.
 */
@Suppress("UNUSED_PARAMETER")
fun File.invalidM4vReason(context: Context, lowRes: Boolean): String? = try {
    val moov = RandomAccessFile(this, "r").use { raf ->
        var pos = 0L
        var found: ByteArray? = null
        while (found == null && pos + 8 <= raf.length()) {
            raf.seek(pos)
            val size = raf.readInt().toLong() and 0xffffffffL
            val type = ByteArray(4).also { raf.readFully(it) }.toString(Charsets.ISO_8859_1)
            if (size < 8) throw MediaException("bad box at $pos")
            if (type == "moov") found = ByteArray((size - 8).toInt()).also { raf.readFully(it) }
            pos += size
        }
        found
    }
    val trak = moov?.let { Mp4Faststart.parseBoxes(it, 0, it.size) }?.firstOrNull { it.name == "trak" && with(Mp4Faststart) { it.isVideoTrack() } }
    // stsd: version and count, then the first entry's size and type, its 78-byte visual header and its boxes.
    val stsd = trak?.findChild("mdia")?.findChild("minf")?.findChild("stbl")?.findChild("stsd")?.data
    fun u16(at: Int) = (stsd!![at].toInt() and 0xff shl 8) or (stsd[at + 1].toInt() and 0xff)
    when {
        stsd == null -> "no video track"
        String(stsd, 12, 4, Charsets.ISO_8859_1) != "avc1" -> String(stsd, 12, 4, Charsets.ISO_8859_1) + " video"
        u16(40) > (if (lowRes) 320 else 640) || u16(42) > (if (lowRes) 240 else 480) -> "${u16(40)}x${u16(42)}"
        else -> {
            val avcC = Mp4Faststart.parseBoxes(stsd, 94, 8 + Mp4Faststart.readUInt32(8, stsd).toInt()).firstOrNull { it.name == "avcC" }?.data
            val profile = avcC?.get(1)?.toInt()?.and(0xff)
            val level = avcC?.get(3)?.toInt()?.and(0xff) ?: 0
            if (profile != 66) "profile $profile" else if (level > 30) "level $level" else null
        }
    }
} catch (e: Exception) {
    e.message ?: e.toString()
}
