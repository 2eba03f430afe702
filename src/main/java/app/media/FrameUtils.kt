package app.media

/** Reading the iPod's photo database records. */
object FrameUtils {
    /** Thumbnail sizes in bytes (two per pixel) of the known .ithmb formats, with their height and width. */
    val PRESET_RESOLUTIONS: Map<Int, Pair<Int, Int>> = listOf(30 to 42, 41 to 50, 56 to 56, 64 to 64, 88 to 130, 140 to 140, 132 to 176, 176 to 220, 240 to 320, 480 to 720)
        .associateBy { (height, width) -> height * width * 2 }

    fun readInt32LE(offset: Int, data: ByteArray): Int =
        (data[offset].toInt() and 0xFF) or ((data[offset + 1].toInt() and 0xFF) shl 8) or
            ((data[offset + 2].toInt() and 0xFF) shl 16) or ((data[offset + 3].toInt() and 0xFF) shl 24)

    fun readUInt16LE(offset: Int, data: ByteArray): Int = (data[offset].toInt() and 0xFF) or ((data[offset + 1].toInt() and 0xFF) shl 8)

    fun readFourCc(offset: Int, data: ByteArray): String = String(data, offset, 4, Charsets.ISO_8859_1)

    /** Text without NULs, padding or surrounding blanks. */
    fun normalizeText(text: String): String = text.replace("\u0000", "").trim()

    /** Adds (height, width) when the two sides cover exactly [pixels] and each lies in 8..4096. */
    fun addDimensionCandidate(pixels: Int, candidates: MutableList<Pair<Int, Int>>, height: Int, width: Int) {
        if (height in 8..4096 && width in 8..4096 && height * width == pixels) candidates.add(height to width)
    }
}
