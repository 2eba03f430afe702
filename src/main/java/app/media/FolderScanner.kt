package app.media

/** Byte readers of the file scans (MP4 atoms) and the ID3v1 genre names a "gnre" atom points at. */
object FolderScanner {
    fun readUInt8(offset: Int, data: ByteArray): Int = data[offset].toInt() and 0xFF

    fun readInt32BE(offset: Int, data: ByteArray): Int =
        (readUInt8(offset, data) shl 24) or (readUInt8(offset + 1, data) shl 16) or (readUInt8(offset + 2, data) shl 8) or readUInt8(offset + 3, data)

    /** The genre of a "gnre" value: a 16-bit big-endian number, one more than the ID3v1 genre index. */
    fun genreName(raw: String): String {
        val number = raw.fold(0) { acc, c -> (acc shl 8) or (c.code and 0xFF) }
        return GENRES.getOrNull(number - 1) ?: raw
    }

    private val GENRES = listOf(
        "Blues", "Classic Rock", "Country", "Dance", "Disco", "Funk", "Grunge", "Hip-Hop", "Jazz", "Metal", "New Age", "Oldies",
        "Other", "Pop", "R&B", "Rap", "Reggae", "Rock", "Techno", "Industrial", "Alternative", "Ska", "Death Metal", "Pranks",
        "Soundtrack", "Euro-Techno", "Ambient", "Trip-Hop", "Vocal", "Jazz+Funk", "Fusion", "Trance", "Classical", "Instrumental",
        "Acid", "House", "Game", "Sound Clip", "Gospel", "Noise", "AlternRock", "Bass", "Soul", "Punk", "Space", "Meditative",
        "Instrumental Pop", "Instrumental Rock", "Ethnic", "Gothic", "Darkwave", "Techno-Industrial", "Electronic", "Pop-Folk",
        "Eurodance", "Dream", "Southern Rock", "Comedy", "Cult", "Gangsta", "Top 40", "Christian Rap", "Pop/Funk", "Jungle",
        "Native American", "Cabaret", "New Wave", "Psychadelic", "Rave", "Showtunes", "Trailer", "Lo-Fi", "Tribal", "Acid Punk",
        "Acid Jazz", "Polka", "Retro", "Musical", "Rock & Roll", "Hard Rock",
    )
}
