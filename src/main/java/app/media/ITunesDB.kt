/*
 * Reads and writes an iPod music database image that starts with an mhbd header and holds mhsd
 * sections. parse walks those sections: the track section becomes Track2 entries, and each track's
 * header bytes and unmanaged data objects are kept by id; the playlist section yields the master
 * name and the user playlists; type 3 is dropped and any other type is kept raw. toBytes rebuilds
 * the track and playlist sections from the current lists, appends the kept sections and patches
 * the header's sizes. Every integer goes through the little-endian helpers at the end.
 */
package app.media

import java.io.ByteArrayOutputStream
import java.security.SecureRandom

/**
 * The iPod's binary music database (iPod_Control/iTunes/iTunesDB): read into tracks and playlists,
 * and written back. Each track keeps its original record, so fields this code does not manage
 * survive a rewrite.
 */
class ITunesDB private constructor(
    /** The master playlist's name, which is the name the iPod shows for itself. */
    var name: String,
    val tracks: MutableList<Track2>,
    /** The user's playlists: name and track ids, in order. */
    val playlists: MutableList<Pair<String, List<Long>>>,
    private val header: ByteArray?,
    private val records: Map<Long, Record>,
    private val otherSections: List<ByteArray>,
) {
    /** A track's original header and the data objects this code does not rewrite. */
    private class Record(val header: ByteArray, val otherObjects: List<ByteArray>)

    /** The next free track id. */
    fun nextId(): Long = (tracks.maxOfOrNull { it.id } ?: 0L).coerceAtLeast(records.keys.maxOrNull() ?: 0L) + 1

    /**
     * Writes the sections in a fixed order: tracks, then playlists, then kept sections. The master
     * playlist lists every track id in list order, which is why the mhlp count is playlists.size +
     * 1.
     */
    fun toBytes(): ByteArray {
        val trackList = ByteArrayOutputStream()
        tracks.forEachIndexed { index, track -> trackList.write(trackRecord(track, index)) }
        val trackSection = section(1, list("mhlt", tracks.size, trackList.toByteArray()))
        val lists = ByteArrayOutputStream()
        lists.write(playlist(name, tracks.map { it.id }, master = true))
        for ((title, ids) in playlists) lists.write(playlist(title, ids, master = false))
        val playlistSection = section(2, list("mhlp", playlists.size + 1, lists.toByteArray()))
        val body = ByteArrayOutputStream()
        body.write(trackSection)
        body.write(playlistSection)
        for (other in otherSections) body.write(other)
        // Only a database from empty() has no parsed header; it gets a zeroed 0xBC-byte header
        // filled at fixed offsets, including a random 64-bit value at 24.
        val head = header?.copyOf() ?: ByteArray(0xBC).also {
            putInt(it, 12, 1)
            putInt(it, 16, 0x19)
            putLong(it, 24, SecureRandom().nextLong())
            putShort(it, 32, 2)
            "en".toByteArray(Charsets.US_ASCII).copyInto(it, 0x46)
        }
        "mhbd".toByteArray(Charsets.US_ASCII).copyInto(head, 0)
        // The length at 8 is what parse later takes as the end of the data, so it must cover
        // header plus body.
        putInt(head, 4, head.size)
        putInt(head, 8, head.size + body.size())
        // The section count covers the two rebuilt sections plus the kept ones: one kept section
        // gives 3.
        putInt(head, 20, 2 + otherSections.size)
        return head + body.toByteArray()
    }

    /**
     * A parsed track reuses a copy of its own header, so bytes this code never touches survive. A
     * new track starts from 0x184 zero bytes.
     */
    private fun trackRecord(track: Track2, index: Int): ByteArray {
        val record = records[track.id]
        val head = record?.header?.copyOf() ?: ByteArray(0x184)
        val stats = track.stats
        val ext = track.path.substringAfterLast('.', "").lowercase()
        "mhit".toByteArray(Charsets.US_ASCII).copyInto(head, 0)
        putInt(head, 4, head.size)
        putInt(head, 16, track.id.toInt())
        putInt(head, 20, 1)
        // These fields are set only for new tracks; a parsed header keeps its own values at these
        // offsets.
        if (record == null) {
            putInt(head, 24, fileTypeCode(ext))
            if (ext == "mp3") { head[28] = 1; head[29] = 1 }
            putInt(head, 60, 44100 shl 16)
            putInt(head, 104, stats.dateAdded.toInt())
            putShort(head, 144, if (ext == "mp3") 0x0c else 0x33)
            putLong(head, 168, track.dbId)
            head[164] = if (stats.hasArtwork) 1 else 2
        }
        head[31] = stats.rating.toByte()
        putInt(head, 36, stats.size.toInt())
        // Converts seconds to milliseconds, truncated: 3.5 s gives 3500.
        putInt(head, 40, (track.duration * 1000).toLong().toInt())
        putInt(head, 44, stats.trackNumber)
        putInt(head, 52, stats.year)
        putInt(head, 56, stats.bitrate)
        putInt(head, 76, stats.soundCheck.toInt())
        putInt(head, 80, stats.playCount)
        putInt(head, 88, stats.lastPlayed.toInt())
        putInt(head, 92, stats.discNumber)
        putLong(head, 112, track.dbId)
        putInt(head, 156, stats.skipCount)
        // Parsed headers can be shorter than 0x184 bytes. 0xD4 is 212, so offsets 208 to 211 only
        // get written when they fit.
        if (head.size >= 0xD4) putInt(head, 208, track.mediaKind)
        // A cover: one picture of artworkSize bytes, and the link to its image (mhii) in the ArtworkDB.
        if (stats.mhiiLink != 0 && head.size >= 0x164) {
            putShort(head, 124, 1); putInt(head, 128, stats.artworkSize); head[164] = 1; putInt(head, 352, stats.mhiiLink)
        }
        val objects = ArrayList<ByteArray>()
        objects += text(1, track.title)
        // "Music/a.mp3" becomes ":Music:a.mp3"; readTrack turns the colons back into slashes and
        // trims the leading one.
        objects += text(2, ":" + track.path.replace('/', ':'))
        if (track.album.isNotEmpty()) objects += text(3, track.album)
        if (track.artist.isNotEmpty()) objects += text(4, track.artist)
        if (track.genre.isNotEmpty()) objects += text(5, track.genre)
        // An extension with no description of its own falls back to the mp3 entry.
        objects += text(6, kindDescriptions[encodingOf(ext)] ?: kindDescriptions["mp3"]!!)
        if (stats.albumArtist.isNotEmpty()) objects += text(22, stats.albumArtist)
        // Kept objects go after the rewritten text objects. The object count at 12 and the total
        // at 8 both include them.
        record?.otherObjects?.let { objects += it }
        putInt(head, 12, objects.size)
        val total = head.size + objects.sumOf { it.size }
        putInt(head, 8, total)
        val out = ByteArrayOutputStream(total)
        out.write(head)
        for (o in objects) out.write(o)
        return out.toByteArray()
    }

    companion object {
        /** Data object types this code writes itself; other types are kept as they were. */
        private val managedTexts = setOf(1, 2, 3, 4, 5, 6, 22)

        /** An empty database for an iPod named [name]. */
        fun empty(name: String): ITunesDB = ITunesDB(name, ArrayList(), ArrayList(), null, emptyMap(), emptyList())

        /**
         * Reading stops at the declared total or at the array's end, whichever is smaller. It also
         * stops at the first block that is not tagged mhsd.
         */
        fun parse(bytes: ByteArray): ITunesDB {
            if (bytes.size < 12 || tag(bytes, 0) != "mhbd") throw java.io.IOException("Not an iTunesDB")
            val tracks = ArrayList<Track2>()
            val records = HashMap<Long, Record>()
            val playlists = ArrayList<Pair<String, List<Long>>>()
            val others = ArrayList<ByteArray>()
            var name = "iPod"
            val end = minOf(int(bytes, 8).toInt(), bytes.size)
            var pos = int(bytes, 4).toInt()
            // Each section's total at +8 moves pos to the next section; the header size at +4
            // locates the inner list.
            while (pos + 16 <= end && tag(bytes, pos) == "mhsd") {
                val total = int(bytes, pos + 8).toInt()
                val inner = pos + int(bytes, pos + 4).toInt()
                when (int(bytes, pos + 12).toInt()) {
                    1 -> {
                        // The inner list's header size (+4) skips to its first item, and its count
                        // (+8) bounds the loop.
                        var p = inner + int(bytes, inner + 4).toInt()
                        repeat(int(bytes, inner + 8).toInt()) { index ->
                            val size = int(bytes, p + 8).toInt()
                            // The step is taken from the record's own total length, so unknown
                            // trailing objects are skipped correctly.
                            readTrack(bytes, p, index, tracks, records)
                            p += size
                        }
                    }
                    2 -> {
                        var p = inner + int(bytes, inner + 4).toInt()
                        repeat(int(bytes, inner + 8).toInt()) {
                            val (title, ids, master) = readPlaylist(bytes, p)
                            // A master playlist only supplies the name; if there are several, the
                            // last one wins. User playlists keep their file order.
                            if (master) name = title else playlists += title to ids
                            p += int(bytes, p + 8).toInt()
                        }
                    }
                    // Type 3 sections are neither decoded nor kept, so toBytes leaves them out.
                    3 -> {}
                    else -> others += bytes.copyOfRange(pos, pos + total)
                }
                pos += total
            }
            // Keeps only the header, up to its size at +4, for toBytes to patch.
            return ITunesDB(name, tracks, playlists, bytes.copyOf(int(bytes, 4).toInt()), records, others)
        }

        private fun readTrack(bytes: ByteArray, at: Int, index: Int, tracks: MutableList<Track2>, records: MutableMap<Long, Record>) {
            val headerSize = int(bytes, at + 4).toInt()
            val texts = HashMap<Int, String>()
            val others = ArrayList<ByteArray>()
            var q = at + headerSize
            // Walks the track's data objects. A managed type is decoded as UTF-16LE from byte 40,
            // with its byte length at +28. Any other type is copied whole.
            repeat(int(bytes, at + 12).toInt()) {
                val size = int(bytes, q + 8).toInt()
                val type = int(bytes, q + 12).toInt()
                // If a managed type occurs twice, the later string overwrites the earlier one.
                if (type in managedTexts) texts[type] = String(bytes, q + 40, int(bytes, q + 28).toInt(), Charsets.UTF_16LE)
                else others += bytes.copyOfRange(q, q + size)
                q += size
            }
            // The id is the unsigned 32-bit value, and it is also the key into records.
            val id = int(bytes, at + 16)
            val stats = TrackStats(
                index = index,
                playCount = int(bytes, at + 80).toInt(),
                lastPlayed = int(bytes, at + 88),
                rating = bytes[at + 31].toInt() and 0xff,
                skipCount = if (headerSize > 160) int(bytes, at + 156).toInt() else 0,
                dateAdded = int(bytes, at + 104),
                year = int(bytes, at + 52).toInt(),
                bitrate = int(bytes, at + 56).toInt(),
                albumArtist = texts[22].orEmpty(),
                trackNumber = int(bytes, at + 44).toInt(),
                discNumber = int(bytes, at + 92).toInt(),
                size = int(bytes, at + 36),
                soundCheck = int(bytes, at + 76),
                hasArtwork = headerSize > 164 && bytes[at + 164].toInt() == 1,
                artworkSize = int(bytes, at + 128).toInt(),
                mhiiLink = if (headerSize >= 0x164) int(bytes, at + 352).toInt() else 0,
            )
            // Type 2 holds the colon-separated location written by trackRecord.
            val location = texts[2].orEmpty()
            tracks += Track2(
                path = location.replace(':', '/').trimStart('/'),
                id = id,
                dbId = int(bytes, at + 112) or (int(bytes, at + 116) shl 32),
                title = texts[1].orEmpty(),
                artist = texts[4].orEmpty(),
                album = texts[3].orEmpty(),
                genre = texts[5].orEmpty(),
                duration = int(bytes, at + 40) / 1000.0,
                mediaKind = if (headerSize >= 0xD4) int(bytes, at + 208).toInt() else 1,
                rockboxFile = false,
                stats = stats,
            )
            // Two tracks with the same id both stay in the list, but the later record replaces the
            // earlier one.
            records[id] = Record(bytes.copyOfRange(at, at + headerSize), others)
        }

        /**
         * Reads the header's data objects first, count at +12, taking type 1 as the title. The
         * playlist items follow: count at +16, each item's track id at +24. Byte 20 set to 1 marks
         * the master playlist.
         */
        private fun readPlaylist(bytes: ByteArray, at: Int): Triple<String, List<Long>, Boolean> {
            var q = at + int(bytes, at + 4).toInt()
            var title = ""
            repeat(int(bytes, at + 12).toInt()) {
                if (int(bytes, q + 12).toInt() == 1) title = String(bytes, q + 40, int(bytes, q + 28).toInt(), Charsets.UTF_16LE)
                q += int(bytes, q + 8).toInt()
            }
            val ids = ArrayList<Long>()
            repeat(int(bytes, at + 16).toInt()) {
                ids += int(bytes, q + 24)
                q += int(bytes, q + 8).toInt()
            }
            return Triple(title, ids, bytes[at + 20].toInt() == 1)
        }

        /**
         * Total size is header, title and one 0x4C item per id. For example, "Mix" with 3 ids
         * gives 108 + 46 + 228 = 382.
         */
        private fun playlist(title: String, ids: List<Long>, master: Boolean): ByteArray {
            val head = ByteArray(0x6C)
            "mhyp".toByteArray(Charsets.US_ASCII).copyInto(head, 0)
            val name = text(1, title)
            putInt(head, 4, head.size)
            // readPlaylist and parse step by this total, so it must match the bytes written below.
            putInt(head, 8, head.size + name.size + ids.size * 0x4C)
            putInt(head, 12, 1)
            putInt(head, 16, ids.size)
            head[20] = if (master) 1 else 0
            putLong(head, 28, title.hashCode().toLong() or (ids.size.toLong() shl 32))
            putShort(head, 40, 1)
            val out = ByteArrayOutputStream()
            out.write(head)
            out.write(name)
            ids.forEachIndexed { i, id ->
                val item = ByteArray(0x4C)
                "mhip".toByteArray(Charsets.US_ASCII).copyInto(item, 0)
                putInt(item, 4, 0x4C)
                putInt(item, 8, 0x4C)
                // Item positions are 1-based, following the order of ids.
                putInt(item, 20, i + 1)
                putInt(item, 24, id.toInt())
                out.write(item)
            }
            return out.toByteArray()
        }

        /**
         * The list header stores a count at 8, not a byte length. parse therefore reads exactly
         * count items.
         */
        private fun list(tag: String, count: Int, body: ByteArray): ByteArray {
            val head = ByteArray(0x5C)
            tag.toByteArray(Charsets.US_ASCII).copyInto(head, 0)
            putInt(head, 4, head.size)
            putInt(head, 8, count)
            return head + body
        }

        /**
         * The section's total at 8 is what parse uses to step from one mhsd to the next.
         */
        private fun section(type: Int, body: ByteArray): ByteArray {
            val head = ByteArray(0x60)
            "mhsd".toByteArray(Charsets.US_ASCII).copyInto(head, 0)
            putInt(head, 4, head.size)
            putInt(head, 8, head.size + body.size)
            putInt(head, 12, type)
            return head + body
        }

        /** A text data object: 24-byte header, 16 bytes of position and length, then UTF-16LE. */
        private fun text(type: Int, value: String): ByteArray {
            // For example, "Hi" becomes 4 bytes and a 44-byte object. The byte length at 28 is
            // what parse reads back.
            val chars = value.toByteArray(Charsets.UTF_16LE)
            val o = ByteArray(40 + chars.size)
            "mhod".toByteArray(Charsets.US_ASCII).copyInto(o, 0)
            putInt(o, 4, 0x18)
            putInt(o, 8, o.size)
            putInt(o, 12, type)
            putInt(o, 24, 1)
            putInt(o, 28, chars.size)
            chars.copyInto(o, 40)
            return o
        }

        /** The file type as the database stores it: "MP3 " read big-endian. */
        private fun fileTypeCode(ext: String): Int =
            (kindPrefixes[encodingOf(ext)] ?: "MP3 ").fold(0) { code, c -> (code shl 8) or (c.code and 0xff) }

        /** The database's name for a file's encoding, from its extension. */
        fun encodingOf(ext: String): String = when (ext.lowercase()) {
            "m4a", "aac", "m4b", "m4p" -> "aac"
            "m4v", "mp4", "mov" -> "video"
            else -> "mp3"
        }

        private fun tag(bytes: ByteArray, at: Int) = String(bytes, at, 4, Charsets.US_ASCII)
        /**
         * Returns the unsigned 32-bit value as a Long, so offsets and sizes are never negative.
         */
        private fun int(bytes: ByteArray, at: Int): Long = uint32LE(at, bytes)
        private fun putShort(bytes: ByteArray, at: Int, value: Int) = uint16LEWrite(bytes, at, value)
        /**
         * Masks the value to unsigned before it is written, so negative Ints keep their low 32
         * bits.
         */
        private fun putInt(bytes: ByteArray, at: Int, value: Int) = uint32LEWrite(value.toLong() and 0xffffffffL, at, bytes)
        /**
         * Writes the low 32 bits first and then the high 32 bits, matching the little-endian reads
         * in readTrack.
         */
        private fun putLong(bytes: ByteArray, at: Int, value: Long) {
            putInt(bytes, at, value.toInt())
            putInt(bytes, at + 4, (value ushr 32).toInt())
        }
    }
}
