/*
 * Both writers read the whole source into memory and write a full new copy to the target. The MP3
 * path rebuilds the ID3v2 tag in front of the untouched audio. The MP4 path lists the top-level
 * boxes with boxes and rebuilds moov through the recursive edit: once to place the lyrics and,
 * when moov precedes mdat, once more to move the chunk offsets.
 */
package app.media

import java.io.ByteArrayOutputStream
import java.io.File

// Lyrics written into a song's own tags: an ID3v2 USLT frame for MP3, a ©lyr atom for MP4/M4A.

/** Writes [source] to [target] with [words] as its lyrics (ID3v2.3 USLT; other ID3 frames are kept). */
fun MediaUtils2.writeLyricsTag(source: File, words: String, target: File): Boolean {
    val bytes = source.readBytes()
    var frames = ByteArray(0)
    var audioStart = 0
    var version = 3
    // Only v2.3 and v2.4 tags are parsed; otherwise audioStart stays 0 and the whole source
    // follows a new v2.3 tag.
    if (bytes.size >= 10 && bytes[0] == 'I'.code.toByte() && bytes[1] == 'D'.code.toByte() && bytes[2] == '3'.code.toByte() && (bytes[3].toInt() == 3 || bytes[3].toInt() == 4)) {
        version = bytes[3].toInt()
        // The tag size is syncsafe, four bytes of 7 bits each: for example 0,0,2,44 gives 2*128+44
        // = 300, so the audio starts at byte 310.
        val size = (0 until 4).fold(0) { acc, i -> (acc shl 7) or (bytes[6 + i].toInt() and 0x7f) }
        audioStart = 10 + size
        // Frames up to the padding, without an earlier USLT frame.
        val kept = ByteArrayOutputStream()
        var at = 10
        // Each frame has a 10-byte header (id, size, flags); a zero byte where an id should start
        // marks the padding, which is dropped.
        while (at + 10 <= audioStart && bytes[at].toInt() != 0) {
            // v2.4 frame sizes are syncsafe like the tag size; v2.3 sizes are plain 32-bit
            // big-endian.
            val length = if (version == 4) (0 until 4).fold(0) { acc, i -> (acc shl 7) or (bytes[at + 4 + i].toInt() and 0x7f) }
                else ((bytes[at + 4].toInt() and 0xff) shl 24) or ((bytes[at + 5].toInt() and 0xff) shl 16) or ((bytes[at + 6].toInt() and 0xff) shl 8) or (bytes[at + 7].toInt() and 0xff)
            if (String(bytes, at, 4, Charsets.ISO_8859_1) != "USLT") kept.write(bytes, at, 10 + length)
            at += 10 + length
        }
        frames = kept.toByteArray()
    }
    // Encoding 1 is UTF-16 led by a byte-order mark. After "eng" come an empty descriptor (the
    // mark plus a two-byte terminator) and then the words, also led by the mark, so "Hi" gives
    // 1+3+4+2+4 = 14 bytes.
    val text = byteArrayOf(1) + "eng".toByteArray() + byteArrayOf(0xff.toByte(), 0xfe.toByte(), 0, 0, 0xff.toByte(), 0xfe.toByte()) + words.toByteArray(Charsets.UTF_16LE)
    val usltSize = if (version == 4) ByteArray(4) { i -> ((text.size shr (7 * (3 - i))) and 0x7f).toByte() } else IpodSync.toUint32BEBytes(text.size)
    val uslt = "USLT".toByteArray() + usltSize + byteArrayOf(0, 0) + text
    val body = frames + uslt
    // Flags stay zero; the old padding is not rewritten.
    val header = "ID3".toByteArray() + byteArrayOf(version.toByte(), 0, 0) + ByteArray(4) { i -> ((body.size shr (7 * (3 - i))) and 0x7f).toByte() }
    target.outputStream().use { out ->
        out.write(header); out.write(body); out.write(bytes, audioStart, bytes.size - audioStart)
    }
    return true
}

/**
 * Writes [source] to [target] with [words] as its lyrics: a ©lyr atom in moov/udta/meta/ilst. The
 * moov grows, so when it comes before the media data the chunk offsets (stco, co64) move along.
 */
fun MediaUtils2.relocateMoovAtom(source: File, words: String, target: File): Boolean {
    val bytes = source.readBytes()
    val top = boxes(bytes, 0, bytes.size)
    val moov = top.firstOrNull { it.first == "moov" } ?: return false
    val mdat = top.firstOrNull { it.first == "mdat" } ?: return false
    // The data box's 1 and 0 mark UTF-8 text with no locale.
    val lyrics = IpodSync.framePacket("\u00A9lyr", IpodSync.framePacket("data", IpodSync.toUint32BEBytes(1), IpodSync.toUint32BEBytes(0), words.toByteArray()))
    var newMoov = edit(bytes, moov, lyrics, 0)
    val shift = newMoov.size - (moov.third - moov.second)
    // Only when moov comes before mdat does its growth push the media data back. For example, a
    // 5000-byte moov that grows to 5120 shifts an stco entry of 5008 to 5128; the first pass used
    // shift 0, so the offsets are still unchanged at this point.
    if (moov.second < mdat.second) newMoov = edit(newMoov, Triple("moov", 0, newMoov.size), null, shift)
    target.outputStream().use { out ->
        out.write(bytes, 0, moov.second); out.write(newMoov); out.write(bytes, moov.third, bytes.size - moov.third)
    }
    return true
}

private val CONTAINERS = setOf("moov", "trak", "mdia", "minf", "stbl", "udta", "ilst")

/** The boxes between [from] and [to]: type, start and end. */
private fun boxes(bytes: ByteArray, from: Int, to: Int): List<Triple<String, Int, Int>> {
    val list = ArrayList<Triple<String, Int, Int>>()
    var at = from
    while (at + 8 <= to) {
        val size = java.nio.ByteBuffer.wrap(bytes, at, 4).int.toLong() and 0xffffffffL
        val end = if (size == 0L) to else (at + size).toInt()
        // Sizes 1 to 7, which include the 64-bit size form, or a box that runs past its parent
        // stop the listing; size 0 reaches the end.
        if (size in 1..7 || end > to) break
        list += Triple(String(bytes, at + 4, 4, Charsets.ISO_8859_1), at, end)
        at = end
    }
    return list
}

/** [box] rebuilt: with [lyrics] put in its ilst (made where missing), or its chunk offsets moved by [shift]. */
private fun edit(bytes: ByteArray, box: Triple<String, Int, Int>, lyrics: ByteArray?, shift: Int): ByteArray {
    val (type, start, end) = box
    val header = if (type == "meta") 12 else 8
    if (type == "stco" || type == "co64") {
        if (shift == 0) return bytes.copyOfRange(start, end)
        val out = java.nio.ByteBuffer.wrap(bytes.copyOfRange(start, end))
        // The entry count sits at 12, after the header and the version/flag bytes; entries start
        // at 16 and take 4 bytes each in stco, 8 in co64.
        val count = out.getInt(12)
        for (i in 0 until count) {
            if (type == "stco") out.putInt(16 + i * 4, out.getInt(16 + i * 4) + shift) else out.putLong(16 + i * 8, out.getLong(16 + i * 8) + shift)
        }
        return out.array()
    }
    if (type !in CONTAINERS && type != "meta") return bytes.copyOfRange(start, end)
    val children = boxes(bytes, start + header, end)
    // Lyrics are passed only towards udta, meta and ilst, and any old ©lyr is dropped, so a
    // rewrite replaces it.
    val parts = children.filter { lyrics == null || it.first != "\u00A9lyr" }.map { edit(bytes, it, if (lyrics != null && it.first in setOf("udta", "meta", "ilst")) lyrics else null, shift) }.toMutableList()
    if (lyrics != null) {
        val inner = when (type) {
            "moov" -> "udta"; "udta" -> "meta"; "meta" -> "ilst"; else -> null
        }
        if (type == "ilst") parts += lyrics
        else if (inner != null && children.none { it.first == inner }) {
            val made = when (inner) {
                "udta" -> IpodSync.framePacket("udta", IpodSync.framePacket("meta", IpodSync.toUint32BEBytes(0), hdlr(), IpodSync.framePacket("ilst", lyrics)))
                "meta" -> IpodSync.framePacket("meta", IpodSync.toUint32BEBytes(0), hdlr(), IpodSync.framePacket("ilst", lyrics))
                else -> IpodSync.framePacket("ilst", lyrics)
            }
            parts += made
        }
    }
    val body = if (type == "meta") listOf(bytes.copyOfRange(start + 8, start + 12)) + parts else parts
    return IpodSync.framePacket(type, *body.toTypedArray())
}

/**
 * The handler type is mdir, followed by "appl" and 9 zeros, which fill the 12 reserved bytes and
 * the empty name's terminator.
 */
private fun hdlr(): ByteArray = IpodSync.framePacket("hdlr", ByteArray(8), "mdirappl".toByteArray(), ByteArray(9))
