package app.media

import android.content.ContentResolver
import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.provider.OpenableColumns
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Reads the metadata of an imported media file: name and size, kind and
 * encoding from the extension, tags and duration from the platform
 * [MediaMetadataRetriever]. Audio files the retriever can't open fall
 * back to reading the tags directly.
 */
class TrackMetadataLoader(private val uri: Uri, private val context: Context) {

    suspend fun load(): IPodImport {
        val resolver = context.contentResolver

        // Fallback when the provider gives no display name; "file" has no extension, so it ends in
        // UNSUPPORTED_FILE below.
        var name = uri.lastPathSegment?.substringAfterLast('/') ?: "file"
        var size = 0L
        // Name and size as reported by the provider.
        resolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE),
                null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                cursor.getString(0)?.let { name = it }
                if (!cursor.isNull(1)) size = cursor.getLong(1)
            }
        }
        // file:// uri: the name is taken from the path and the size from
        // the file itself.
        if (uri.scheme == ContentResolver.SCHEME_FILE) {
            uri.path?.let { path ->
                val file = java.io.File(path)
                name = file.name
                size = file.length()
            }
        }
        // Without a size from the provider, the descriptor still tells us.
        if (size <= 0) {
            // Any failure here leaves size at 0 rather than aborting the import.
            size = try {
                resolver.openFileDescriptor(uri, "r")?.use { it.statSize } ?: 0L
            } catch (_: Exception) {
                0L
            }
        }

        // Lowercased so "Song.MP3" gives "mp3"; a name without a dot gives "", which is rejected
        // below.
        val extension = name.substringAfterLast('.', "").lowercase()
        if (extension !in (IPodSync.audioExtensions + IPodSync.videoExtensions)) {
            throw IpodException(ErrorCode.UNSUPPORTED_FILE, name)
        }
        var kind = when {
            extension in IPodSync.videoExtensions -> "video"
            extension == "m4b" -> "audiobook"
            else -> "audio"
        }
        // Encoding derived from the extension.
        var encoding = when (extension) {
            "mp3" -> "mp3"
            "wav" -> "wav"
            "aif", "aiff" -> "aiff"
            "flac" -> "flac"
            "ogg", "oga" -> "vorbis"
            "opus" -> "opus"
            else -> "aac"
        }
        // An "alac" marker within the first 256 KB marks Apple Lossless
        // inside an MP4 audio container.
        if (extension == "m4a" || extension == "m4b") {
            val head = resolver.openInputStream(uri)?.use { stream ->
                val buffer = ByteArray(256 * 1024)
                // Only what a single read returns is searched, which may be less than 256 KB; read
                // returns -1 at end of stream, so maxOf turns an empty file into an empty array.
                buffer.copyOf(maxOf(0, stream.read(buffer)))
            }
            // The ASCII bytes of "alac" survive UTF-8 decoding even when the surrounding binary
            // data does not decode.
            if (head != null && String(head, Charsets.UTF_8).contains("alac")) {
                encoding = "alac"
            }
        }

        // Uncompressed formats (wav/aiff) are probed for sample rate, bit
        // depth and channel count; anything beyond 16 bit, 48 kHz or
        // stereo counts as hi-res.
        var sampleRate = 0
        var hires = false
        if (extension == "wav" || extension == "aif" || extension == "aiff") {
            // A failing probe is swallowed, leaving sampleRate 0 and hires false.
            runCatching {
                withContext(Dispatchers.IO) {
                    probeFormat(context, uri, name)
                }
            }.getOrNull()?.let { (rate, bits, channels) ->
                sampleRate = rate
                // 24 bit at 44100 Hz stereo is hi-res; 16 bit at 48000 Hz stereo is not.
                hires = bits > 16 || rate > 48000 || channels > 2
            }
        }

        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(context, uri)

            // Missing or whitespace-only values become "", which the ifEmpty fallbacks rely on.
            fun meta(key: Int) = retriever.extractMetadata(key)?.trim().orEmpty()
            val date = meta(MediaMetadataRetriever.METADATA_KEY_YEAR)
                .ifEmpty { meta(MediaMetadataRetriever.METADATA_KEY_DATE) }
            var rawTitle = meta(MediaMetadataRetriever.METADATA_KEY_TITLE)
            // "Song.mp3" gives "Song"; a name without a dot is kept whole.
            if (rawTitle.isEmpty()) rawTitle = name.substringBeforeLast('.', name)
            var rawArtist = meta(MediaMetadataRetriever.METADATA_KEY_ARTIST)
            if (rawArtist.isEmpty()) {
                rawArtist = meta(MediaMetadataRetriever.METADATA_KEY_ALBUMARTIST)
            }

            IPodImport(
                uri = uri,
                name = name,
                title = rawTitle,
                artist = rawArtist,
                album = meta(MediaMetadataRetriever.METADATA_KEY_ALBUM),
                genre = meta(MediaMetadataRetriever.METADATA_KEY_GENRE),
                year = date.take(4).toIntOrNull() ?: 0,
                // "3/12" → 3
                trackNumber = meta(MediaMetadataRetriever.METADATA_KEY_CD_TRACK_NUMBER)
                    .substringBefore('/').toIntOrNull() ?: 0,
                durationMs = meta(MediaMetadataRetriever.METADATA_KEY_DURATION).toIntOrNull() ?: 0,
                size = size,
                kind = kind,
                encoding = encoding,
                fileExtension = extension,
                sampleRate = sampleRate,
                hires = hires
            )
        } catch (error: RuntimeException) {
            // The retriever couldn't read the file: video is rethrown,
            // audio falls back to reading the tags directly, with the
            // file name as title when there is none.
            if (kind == "video") throw error
            // Only audio gets here; tag reading runs on the IO dispatcher.
            val (tags, tagDuration) = withContext(Dispatchers.IO) {
                readTags(context, uri, name)
            }
            IPodImport(
                uri = uri,
                name = name,
                title = tags.title.ifEmpty { name.substringBeforeLast('.', name) },
                artist = tags.artist.ifEmpty { tags.albumArtist },
                album = tags.album,
                genre = tags.genre,
                year = tags.year.take(4).toIntOrNull() ?: 0,
                trackNumber = tags.track,
                durationMs = tagDuration,
                size = size,
                kind = kind,
                encoding = encoding,
                fileExtension = extension,
                sampleRate = sampleRate,
                hires = hires
            )
        } finally {
            // A failing release is ignored so it cannot replace the built track or the exception
            // being rethrown.
            try {
                retriever.release()
            } catch (_: Exception) {
            }
        }.let { track ->
            // No duration from the retriever: for MP4-family containers
            // read it from the mvhd box ourselves.
            val patched = if (track.durationMs > 0) track
            else if (extension in listOf("m4a", "m4b", "mp4", "m4v", "mov")) {
                // Any failure inside readMp4DurationMs yields 0, so the duration simply stays 0.
                track.copy(durationMs = readMp4DurationMs())
            } else track
            // A known audiobook genre turns an audio track into an
            // audiobook. Other kinds stay as they are.
            if (patched.kind != "audio") patched else {
                // Applied after both the retriever and fallback paths; the genre is matched
                // trimmed and lowercased.
                val g = patched.genre.trim().lowercase()
                when {
                    g in IPodSync.audiobookKeywords -> patched.copy(kind = "audiobook")
                    else -> patched
                }
            }
        }
    }

    /**
     * Reads timescale and duration from the `mvhd` (movie header) box
     * inside `moov`. 0 if absent or unreadable.
     */
    private fun readMp4DurationMs(): Int = try {
        context.contentResolver.openFileDescriptor(uri, "r")?.use { pfd ->
            java.io.FileInputStream(pfd.fileDescriptor).channel.use { ch ->
                val moov = IPodSync.findAtom(ch, "moov", 0, ch.size()) ?: return 0
                val mvhd = IPodSync.findAtom(ch, "mvhd",
                    moov.first + moov.second, moov.first + moov.third) ?: return 0
                // The 32 bytes cover the version byte, three flag bytes and the times; version 0
                // uses 32-bit creation and modification times (timescale at 12, duration at 16),
                // version 1 uses 64-bit ones (timescale at 20, duration at 24).
                val head = IPodSync.readBytes(ch, mvhd.first + mvhd.second, 32) ?: return 0
                val version = head[0].toInt()
                val timescale: Long
                val duration: Long
                if (version == 1) {
                    timescale = IPodSync.readUInt32(20, head)
                    // The 64-bit duration is joined from its high and low 32-bit halves.
                    duration = (IPodSync.readUInt32(24, head) shl 32) or
                        IPodSync.readUInt32(28, head)
                } else {
                    timescale = IPodSync.readUInt32(12, head)
                    duration = IPodSync.readUInt32(16, head)
                }
                // Timescale 600 and duration 180000 give 300000 ms; a zero timescale gives 0
                // instead of dividing by zero.
                if (timescale > 0) ((duration * 1000) / timescale).toInt() else 0
            }
        } ?: 0
    } catch (_: Exception) { 0 }
}
