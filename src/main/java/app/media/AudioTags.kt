/*
 * Holds an audio file's tags and turns them into two FLAC metadata bodies: a Vorbis comment block
 * and a PICTURE block for the cover. Empty strings and zero numbers mean a tag is absent and are
 * left out of the Vorbis output. The cover bytes are sniffed to pick the MIME type and to read the
 * pixel size from a PNG or JPEG header. Equality and hashing go through the hand-written toString,
 * and a static copy lets Java callers replace fields chosen by a bit mask.
 */
package app.media

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.Locale

/** Tag audio. Vuoti = non presenti. */
data class AudioTags(
    val title: String = "",
    val artist: String = "",
    val album: String = "",
    val albumArtist: String = "",
    val genre: String = "",
    val year: String = "",
    val track: Int = 0,
    val trackTotal: Int = 0,
    val disc: Int = 0,
    val discTotal: Int = 0,
    val composer: String = "",
    val compilation: Boolean = false,
    val cover: ByteArray? = null,   // JPEG/PNG della copertina, se presente
    /** Volume della traccia (e dell'album). Può mancare. */
    val level: LoudnessLevel? = null,
) {
    /**
     * Only the first two bytes are checked: the PNG signature start 0x89 0x50 gives image/png, and
     * any other non-null bytes, even unrecognised data, are reported as image/jpeg.
     */
    val coverMimeType: String
        get() = when {
            cover == null -> ""
            cover.size > 4 && cover[0] == 0x89.toByte() && cover[1] == 0x50.toByte() -> "image/png"
            else -> "image/jpeg"
        }

    /** Blocco Vorbis comment per il FLAC. */
    @Throws(IOException::class)
    fun toVorbisComments(extra: List<Pair<String, String>>, r128: Boolean): ByteArray {
        // Layout is a little-endian length-prefixed vendor string, then a little-endian field
        // count, then each KEY=value entry as UTF-8 prefixed by its byte length.
        val out = ByteArrayOutputStream()
        val vendor = "Stonepod".toByteArray(Charsets.UTF_8)
        out.writeIntLittleEndian(vendor.size); out.write(vendor)
        val fields = buildList {
            // This local add shadows the list's add, so blank strings are dropped; the numeric
            // tags get the same effect from the > 0 checks below.
            fun add(k: String, v: String) { if (!v.isBlank()) add(k to v) }
            add("TITLE", title); add("ARTIST", artist); add("ALBUM", album)
            add("ALBUMARTIST", albumArtist); add("GENRE", genre); add("DATE", year)
            add("COMPOSER", composer)
            if (track > 0) add("TRACKNUMBER", track.toString())
            if (trackTotal > 0) add("TRACKTOTAL", trackTotal.toString())
            if (disc > 0) add("DISCNUMBER", disc.toString())
            if (discTotal > 0) add("DISCTOTAL", discTotal.toString())
            if (compilation) add("COMPILATION", "1")
            level?.let { l ->
                val target = -18.0
                if (r128) {
                    // R128 gains are dB times 256 relative to -23 LUFS: a track at -14 LUFS gives
                    // (-23 - -14) * 256 = -2304, clamped to the 16-bit signed range.
                    val toRel = { db: Double -> (Math.round((-23.0 - db) * 256)).toInt().coerceIn(-32768, 32767) }
                    add("R128_TRACK_GAIN", toRel(l.trackLufs).toString())
                    l.albumLufs?.let { add("R128_ALBUM_GAIN", toRel(it).toString()) }
                } else {
                    // Gain is the distance to the -18 target: -14 LUFS gives -4.00 dB; Locale.ROOT
                    // keeps a dot as the decimal separator on any device locale.
                    add("REPLAYGAIN_TRACK_GAIN", "%.2f dB".format(Locale.ROOT, target - l.trackLufs))
                    add("REPLAYGAIN_TRACK_PEAK", "%.3f".format(Locale.ROOT, l.trackPeak))
                    l.albumLufs?.let { add("REPLAYGAIN_ALBUM_GAIN", "%.2f dB".format(Locale.ROOT, target - it)) }
                    l.albumPeak?.let { add("REPLAYGAIN_ALBUM_PEAK", "%.3f".format(Locale.ROOT, it)) }
                }
            }
        } + extra
        // The count covers the built tags plus every pair from extra, which are appended after
        // them without the blank filter.
        out.writeIntLittleEndian(fields.size)
        for ((k, v) in fields) {
            val s = "$k=$v".toByteArray(Charsets.UTF_8)
            out.writeIntLittleEndian(s.size); out.write(s)
        }
        return out.toByteArray()
    }

    /** Blocco PICTURE FLAC o null se niente copertina. */
    fun toFlacPicture(): ByteArray? {
        val c = cover ?: return null
        val out = ByteArrayOutputStream()
        val (w, h) = try {
            when {
                // In a PNG the IHDR chunk holds the width at bytes 16–19 and the height at bytes
                // 20–23, big-endian, hence the size > 24 guard.
                c.size > 24 && c[0] == 0x89.toByte() && c[1] == 0x50.toByte() ->
                    (((c[16].toInt() and 0xFF) shl 24) or ((c[17].toInt() and 0xFF) shl 16) or ((c[18].toInt() and 0xFF) shl 8) or (c[19].toInt() and 0xFF)) to
                    (((c[20].toInt() and 0xFF) shl 24) or ((c[21].toInt() and 0xFF) shl 16) or ((c[22].toInt() and 0xFF) shl 8) or (c[23].toInt() and 0xFF))
                c.size > 4 && c[0] == 0xFF.toByte() && c[1] == 0xD8.toByte() -> {
                    var i = 2; var res = 0 to 0
                    // Walks the JPEG segments after the FF D8 start marker; non-FF bytes are
                    // skipped one at a time, and i + 9 < size keeps the frame fields read below in
                    // bounds.
                    while (i + 9 < c.size) {
                        if (c[i] != 0xFF.toByte()) { i++; continue }
                        val mk = c[i + 1].toInt() and 0xFF
                        // Start-of-frame markers in C0–CF carry the size; C4, C8 and CC lie in
                        // that range but are other segment types.
                        if (mk in 0xC0..0xCF && mk != 0xC4 && mk != 0xC8 && mk != 0xCC) {
                            // The frame header stores the height at offset 5 and the width at
                            // offset 7, so the pair is built as width to height.
                            res = (((c[i + 7].toInt() and 0xFF) shl 8) or (c[i + 8].toInt() and 0xFF)) to
                                  (((c[i + 5].toInt() and 0xFF) shl 8) or (c[i + 6].toInt() and 0xFF))
                            break
                        }
                        // Other segments are skipped by their big-endian length, which counts its
                        // own two bytes but not the two marker bytes, hence the extra 2.
                        i += 2 + (((c[i + 2].toInt() and 0xFF) shl 8) or (c[i + 3].toInt() and 0xFF))
                    }
                    res
                }
                else -> 0 to 0
            }
        } catch (_: IndexOutOfBoundsException) {
            0 to 0  // header troncato → dimensioni ignote, niente crash
        }
        // All fields are big-endian 32-bit: picture type, MIME length and text, description
        // length, width, height, colour depth, indexed colours, data length, then the image bytes.
        out.writeIntBigEndian(3)                              // tipo: front cover
        val mime = coverMimeType.toByteArray(Charsets.UTF_8)
        out.writeIntBigEndian(mime.size); out.write(mime)
        out.writeIntBigEndian(0)                              // descrizione: vuota
        out.writeIntBigEndian(w); out.writeIntBigEndian(h)
        out.writeIntBigEndian(24); out.writeIntBigEndian(0)   // profondità, colori
        out.writeIntBigEndian(c.size)
        out.write(c)
        return out.toByteArray()
    }

    /**
     * ByteArrayOutputStream.write(int) keeps only the low 8 bits, so each shift emits one byte,
     * the most significant first.
     */
    private fun ByteArrayOutputStream.writeIntBigEndian(v: Int) {
        write(v ushr 24); write(v ushr 16); write(v ushr 8); write(v)
    }

    private fun ByteArrayOutputStream.writeIntLittleEndian(v: Int) {
        write(v); write(v ushr 8); write(v ushr 16); write(v ushr 24)
    }

    // Confronto sul testo dei tag più il contenuto della copertina
    override fun equals(other: Any?): Boolean =
        other is AudioTags && toString() == other.toString() && cover.contentEquals(other.cover)

    /**
     * Equal objects have equal toString output, so hashing that string keeps hashCode consistent
     * with equals.
     */
    override fun hashCode(): Int = toString().hashCode()

    /**
     * cover is printed by its contents rather than its array identity, so equal cover bytes print
     * the same.
     */
    override fun toString(): String =
        "AudioTags(title=$title, artist=$artist, album=$album, albumArtist=$albumArtist, genre=$genre" +
            ", year=$year, track=$track, trackTotal=$trackTotal, disc=$disc, discTotal=$discTotal" +
            ", composer=$composer, compilation=$compilation, cover=${cover.contentToString()}, level=$level)"

    companion object {
        /** copy for Java: each set bit of [keep] (bit i for the i-th field) keeps that field of [tags]. */
        @JvmStatic
        fun copy(
            tags: AudioTags, title: String?, artist: String?, album: String?, albumArtist: String?, genre: String?,
            year: String?, track: Int, cover: ByteArray?, level: LoudnessLevel?, keep: Int,
        ): AudioTags {
            // Bit n of keep selects field n: keep = 0b101 keeps tags.title and tags.album and
            // takes the others from the arguments, null strings becoming empty; fields with no
            // parameter, such as disc or composer, always come from tags.
            fun kept(bit: Int) = keep and (1 shl bit) != 0
            return tags.copy(
                title = if (kept(0)) tags.title else title.orEmpty(),
                artist = if (kept(1)) tags.artist else artist.orEmpty(),
                album = if (kept(2)) tags.album else album.orEmpty(),
                albumArtist = if (kept(3)) tags.albumArtist else albumArtist.orEmpty(),
                genre = if (kept(4)) tags.genre else genre.orEmpty(),
                year = if (kept(5)) tags.year else year.orEmpty(),
                track = if (kept(6)) tags.track else track,
                cover = if (kept(12)) tags.cover else cover,
                level = if (kept(13)) tags.level else level,
            )
        }
    }
}
