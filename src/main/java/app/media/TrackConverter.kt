/*
 * Chooses the output codec for iPod imports, tells lossless sources from lossy ones, and converts
 * tracks by running MediaUtils2.transcodeFileInternal on the IO dispatcher. The codec preference
 * is read from shared preferences and feeds getTargetCodec. After converting, convertTrack reads
 * the written file back to get its size and SHA-256 hash, turns the measured level into a
 * normalisation gain, and returns these in a ConvertedFile. mergeTags, mixChannels and
 * combineStats work on their arguments alone.
 */
package app.media

import android.content.Context
import android.media.MediaCodecList
import android.media.MediaFormat
import android.net.Uri
import android.os.Build
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileInputStream
import java.security.MessageDigest

object TrackConverter {
    @JvmField val shared = this

    /**
     * These are the extensions isLosslessAudio treats as lossless. isLossless uses only FLAC_ONLY,
     * so there ogg, oga and opus count only when the track is hi-res.
     */
    private val LOSSLESS_EXT = setOf("flac", "ogg", "oga", "opus")
    private val FLAC_ONLY = setOf("flac")
    @JvmField val SAMPLE_RATES = setOf(8000, 11025, 12000, 16000, 22050, 24000, 32000, 44100, 48000)

    fun getPreferredCodec(context: Context): OutputCodec {
        val prefs = context.getSharedPreferences("ipod_write", Context.MODE_PRIVATE)
        // Any stored value other than "aac", and a missing one, gives ALAC.
        val codec = prefs.getString("convert_to", "alac")
        return if (codec == "aac") OutputCodec.AAC else OutputCodec.ALAC
    }

    fun getTargetCodec(context: Context, track: IPodImport): OutputCodec {
        // Lossy sources always go to AAC; only lossless ones follow the preference.
        return if (isLossless(track)) getPreferredCodec(context) else OutputCodec.AAC
    }

    fun isLossless(track: IPodImport): Boolean {
        return track.extension in FLAC_ONLY || track.isHiRes
    }

    fun supportsOpusEncoding(): Boolean {
        // Below API 29 the answer is false without querying codecs, and any exception from the
        // lookup also yields false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return false
        return try {
            val list = MediaCodecList(MediaCodecList.REGULAR_CODECS)
            // Only an encoder for 48 kHz stereo Opus is asked for.
            list.findEncoderForFormat(MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_OPUS, 48000, 2)) != null
        } catch (_: Exception) { false }
    }

    suspend fun transcodeAsync(
        ctx: Context,
        src: Uri,
        displayName: String,
        dstCodec: SourceCodec,
        sourceType: SourceType,
        out: File,
        level: LoudnessLevel?,
        computeLoudness: Boolean
    ): TranscodeResult {
        // A new Counter(5) is made for each call. The source id is the hash of the URI string, so
        // the same URI always maps to the same id.
        val guid = Counter(5)
        val sourceId = src.toString().hashCode().toLong()
        return withContext(Dispatchers.IO) {
            MediaUtils2.transcodeFileInternal(out, ctx, src, displayName, dstCodec, sourceType, sourceId, guid, level, null, computeLoudness)
        }
    }

    fun isLosslessAudio(item: IPodImport): Boolean {
        return item.kind == "audio" && (item.extension in LOSSLESS_EXT || item.isHiRes)
    }

    fun firstNonBlank(a: String?, b: String?): String? {
        // A null or blank first value yields the second one as it is: ("", "x") gives "x" and ("
        // ", null) gives null.
        return if (a.isNullOrBlank()) b else a
    }

    @JvmStatic fun mergeTags(primary: AudioTags, fallback: AudioTags?): AudioTags {
        if (fallback == null) return primary
        return primary.copy(
            title = firstNonBlank(primary.title, fallback.title),
            artist = firstNonBlank(primary.artist, fallback.artist),
            album = firstNonBlank(primary.album, fallback.album),
            albumArtist = firstNonBlank(primary.albumArtist, fallback.albumArtist),
            genre = firstNonBlank(primary.genre, fallback.genre),
            year = firstNonBlank(primary.year, fallback.year),
            trackNumber = if (primary.trackNumber > 0) primary.trackNumber else fallback.trackNumber,
            artwork = primary.artwork ?: fallback.artwork
        )
    }

    @JvmStatic fun mixChannels(numFrames: Int, channelCount: Int, src: FloatArray): FloatArray {
        // Downmix of interleaved audio to stereo: L/R pass through, the centre channel
        // (index 2) and every second channel from index 4 on are added to each side at
        // -3 dB, and the sum is normalised by the total gain applied.
        val slices = (((channelCount - 4).coerceAtLeast(0) + 1) / 2)
        val norm = 1f / (1f + (if (channelCount > 2) 0.70710677f else 0f) + 0.70710677f * slices)
        // src must hold numFrames × channelCount interleaved samples; the output interleaves L and
        // R.
        val out = FloatArray(numFrames * 2)
        for (s in 0 until numFrames * 2) {
            val frame = s / 2
            val lr = s % 2
            val base = frame * channelCount
            var sum = src[base + lr]
            if (channelCount > 2) sum += src[base + 2] * 0.70710677f
            var ch = 4 + lr
            while (ch < channelCount) {
                sum += src[base + ch] * 0.70710677f
                ch += 2
            }
            out[s] = sum * norm
        }
        return out
    }

    // Joins the samples of all levels for the loudness estimate and takes the highest level.
    fun combineStats(levels: List<AudioLevels>): Pair<Double, Double> {
        val allSamples = DoubleArray(levels.sumOf { it.samples.size })
        var offset = 0
        for (r in levels) {
            r.samples.copyInto(allSamples, offset)
            offset += r.samples.size
        }
        val gainDb = MediaUtils2.computeLoudness(allSamples)
        // The second value is the largest rms among the levels, or 0.0 for an empty list.
        val peakDbfs = levels.maxOfOrNull { it.rms } ?: 0.0
        return gainDb to peakDbfs
    }

    /** [convertTrack] in its frame (FileCacheSuspend), which re-enters it on resume. */
    fun convertTrack(ctx: Context?, track: IPodImport?, selectedFormat: OutputCodec?, out: File?, counter: Counter?, continuation: kotlin.coroutines.Continuation<Any?>): Any? {
        // A frame whose label has the sign bit set is reused, and subtracting Int.MIN_VALUE clears
        // that bit; otherwise a new FileCacheSuspend wraps the caller's continuation.
        val resumed = (continuation as? FileCacheSuspend)?.takeIf { it.label < 0 }?.also { it.label -= Int.MIN_VALUE }
        val frame = resumed ?: FileCacheSuspend(this, coroutines.Continuation.of(continuation))
        // A null argument throws NullPointerException when the body starts.
        return enterFrame(frame, resumed != null, frame.result) { convertTrack(ctx!!, track!!, selectedFormat!!, out!!, counter!!) }
    }

    @JvmName("convertTrackBody")
    suspend fun convertTrack(ctx: Context, track: IPodImport, selectedFormat: OutputCodec, out: File, counter: Counter): ConvertedFile {
        // A year of zero or below becomes an empty string; the other fields are copied from the
        // track.
        val tags = AudioTags(
            title = track.title,
            artist = track.artist,
            album = track.album,
            genre = track.genre,
            year = if (track.year > 0) track.year.toString() else "",
            trackNumber = track.trackNumber
        )
        val result = withContext(Dispatchers.IO) {
            val guid = counter
            val src = track.uri
            val displayName = track.name
            // Only ALAC maps to SourceCodec.ALAC; every other OutputCodec becomes AAC. The source
            // type is always CD here.
            val dstCodec = if (selectedFormat == OutputCodec.ALAC) SourceCodec.ALAC else SourceCodec.AAC
            val sourceType = SourceType.CD
            val sourceId = src.toString().hashCode().toLong()
            // Loudness is always computed here, so result.level can feed the gain below.
            MediaUtils2.transcodeFileInternal(out, ctx, src, displayName, dstCodec, sourceType, sourceId, guid, level = null, tags = tags, computeLoudness = true)
        }
        val sampleRate = result.sampleRate
        val duration = result.durationMs
        val fileSize = out.length()
        val digest = MessageDigest.getInstance("SHA-256")
        FileInputStream(out).use { input ->
            val buffer = ByteArray(1048576)
            var bytesRead: Int
            while (input.read(buffer).also { bytesRead = it } > 0) {
                digest.update(buffer, 0, bytesRead)
            }
        }
        // Each byte prints as two lowercase hex digits, so the 32-byte digest gives a 64-character
        // string.
        val hash = digest.digest().joinToString(separator = "") { "%02x".format(it) }
        // If no level was measured, normalizationDb stays null.
        val gain = result.level?.let { LoudnessLevel.computeGain(it) }
        return ConvertedFile(
            file = out,
            codecId = selectedFormat,
            sampleRate = sampleRate,
            duration = duration,
            fileSize = fileSize,
            sha256 = hash,
            normalizationDb = gain
        )
    }
}
