package app.media

import android.content.Context
import java.io.File
import kotlin.coroutines.cancellation.CancellationException

/** A track's measured loudness, as the converter's album grouping names [AudioLevels]. */
typealias TrackAnalysis = AudioLevels

val IPodImport.extension: String get() = fileExtension
val IPodImport.isHiRes: Boolean get() = hires

/** Album loudness and peak of a group of analysed tracks: [TrackConverter.combineStats]. */
fun TrackConverter.albumLoudness(items: List<TrackAnalysis>): Pair<Double?, Double> = combineStats(items)

/** The iPod can't play FLAC, Ogg, Opus or hi-res: those are converted. */
fun TrackConverter.needsConversion(track: IPodImport): Boolean = isLosslessAudio(track)

/** Saves the codec lossless songs become, under the key [TrackConverter.getPreferredCodec] reads. */
fun TrackConverter.setPreferredCodec(context: Context, codec: OutputCodec) {
    context.getSharedPreferences("ipod_write", Context.MODE_PRIVATE).edit().putString("convert_to", codec.id).apply()
}

/** convertTrack under the names the iPod writer passes; it shows no per-song progress. */
suspend fun TrackConverter.convertTrack(
    context: Context,
    import: IPodImport,
    codec: OutputCodec,
    out: File,
    decisions: (Float) -> Unit,
): ConvertedFile = framed { convertTrack(context, import, codec, out, Counter(5), it) }

/** [item] converted to [codec] in a file of the cache; null when the conversion fails. */
suspend fun IPodSync.convertToFile(context: Context, item: IPodImport, codec: OutputCodec): File? {
    var tmp: File? = null
    return runCatching {
        val out = File.createTempFile("convert", ".m4a", context.cacheDir).also { tmp = it }
        framed<ConvertedFile> { TrackConverter.convertTrack(context, item, codec, out, Counter(5), it) }.file
    }.onFailure { e ->
        tmp?.delete()
        if (e is CancellationException) throw e
    }.getOrNull()
}
