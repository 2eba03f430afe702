/*
 * Runs one batch conversion of the picked items into outputUri, working in a fresh cache
 * subdirectory. When useConcurrency is true, it first analyses every item, groups the analyses by
 * album and builds a loudness level for each item. The conversion pass then receives those levels,
 * the shared semaphore and three counters, which are read afterwards to build the summary written
 * to StorageHelper.lastError. Every exit path, including cancellation and failure, deletes the
 * work directory and resets the same StorageHelper flags.
 */
package app.media

import android.content.Context
import android.net.Uri
import java.io.File
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Semaphore
import app.podcast.PodcastCoroutine

class ConversionJob(
    val context: Context,
    val items: List<Pick>,
    val useConcurrency: Boolean,
    val settings: ConversionSettings,
    val progressCallback: CodecSelection,
    val outputUri: Uri,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val outDir = File(context.cacheDir, "converter")
        // Deleting first keeps files left from an earlier run out of this run's directory.
        outDir.deleteRecursively()
        outDir.mkdirs()
        val inputBytes = Ref.LongRef()
        val outputBytes = Ref.LongRef()
        val convertedCount = Ref.IntRef()
        // One core is left free and the result is clamped to 1..3: 8 cores give 3, 2 cores give 1,
        // and a single core gives 0, which is raised to 1.
        val workers = (Runtime.getRuntime().availableProcessors() - 1).coerceIn(1, 3)
        // The same semaphore is handed to both the analysis pass and the conversion pass.
        val executor = Semaphore(workers)
        try {
            // Indexed like items; an entry stays null when analysis is skipped, when it yields no
            // result for that item, or when it finds no peak.
            val results = arrayOfNulls<LoudnessLevel>(this.items.size)
            val useNoneSource = useConcurrency
            if (useNoneSource) {
                StorageHelper.setScanOnStart(true)
                val decoded: List<TrackAnalysis?> = coroutineScope(
                    PodcastCoroutine(this.items, executor, context, null, 9),
                )
                // Raggruppa per album: i brani dello stesso album condividono il loudness
                // dell'album, un brano senza titolo album resta da solo.
                val indices = decoded.indices.filter { decoded[it] != null }
                // Insertion order keeps the groups in the order in which their first track
                // appears.
                val byAlbum = LinkedHashMap<String, MutableList<Int>>()
                indices.forEach { i ->
                    val item = decoded[i]!!
                    val tags = item.tags
                    val key = if (tags.album.isBlank()) {
                        "\u0000" + i
                    } else {
                        val artist = if (tags.albumArtist.isBlank()) tags.artist else tags.albumArtist
                        artist.lowercase(Locale.ROOT) +
                            "\u0000" + tags.album.lowercase(Locale.ROOT) +
                            "\u0000" + this.items[i].source
                    }
                    byAlbum.getOrPut(key) { ArrayList() }.add(i)
                }
                for ((key, albumIndices) in byAlbum) {
                    // Le chiavi che iniziano col carattere NUL sono brani senza album:
                    // niente guadagno d'album.
                    val loudness = if (key.startsWith("\u0000")) {
                        Pair<Double?, Double>(null, 0.0)
                    } else {
                        val albumItems = albumIndices.map { decoded[it]!! }
                        TrackConverter.albumLoudness(albumItems)
                    }
                    val gainDb = loudness.first
                    val peakDb = loudness.second
                    albumIndices.forEach { i ->
                        val item = decoded[i]!!
                        // A track with no peak gets a null level; peakDb is kept only when an
                        // album gain exists, so tracks without an album gain carry neither value.
                        results[i] = item.peak?.let { peak ->
                            LoudnessLevel(
                                peakLin = peak.toDouble(),
                                rmsLin = item.rms,
                                gainDb = gainDb,
                                peakDb = if (gainDb != null) peakDb else null,
                            )
                        }
                    }
                }
                // Both settings are reset once analysis ends, before conversion starts.
                StorageHelper.setScanOnStart(false)
                StorageHelper.setMaxConcurrency(0)
            }
            coroutineScope(
                BatchTransferJob(this.items, executor, outDir, this.settings, context, this.progressCallback, results, useConcurrency, this.outputUri, inputBytes, outputBytes, convertedCount, null),
            )
            val converted = convertedCount.element
            val title = Strings.localized(
                if (converted == 1) "1 brano convertito" else "$converted brani convertiti",
                if (converted == 1) "1 song converted" else "$converted songs converted",
                if (converted == 1) "1 nummer geconverteerd" else "$converted nummers geconverteerd"
            )
            val totalInput = inputBytes.element
            // The size suffix is left out when no input bytes were counted.
            val sizeDescription = if (totalInput > 0L) {
                val totalOutput = outputBytes.element
                " · ${StorageHelper.formatSize(totalInput)} → ${StorageHelper.formatSize(totalOutput)}"
            } else {
                ""
            }
            StorageHelper.lastError.value = "$title$sizeDescription"
        } catch (_: CancellationException) {
            // Cancellation is not rethrown: the cancelled message with the saved count is shown,
            // cleanup runs and the job returns normally. The error propagates after cleanup only
            // if building the message throws.
            try {
                val converted = convertedCount.element
                val message = Strings.localized(
                    "Conversione annullata: salvati ${Strings.italianCount(converted)}.",
                    "Conversion cancelled: ${Strings.englishCount(converted)} saved.",
                    "Conversie geannuleerd: ${Strings.dutchCount(converted)} bewaard."
                )
                StorageHelper.lastError.value = message
            } catch (t: Throwable) {
                outDir.deleteRecursively()
                StorageHelper.keepScreenOn.value = false
                StorageHelper.setScanOnStart(false)
                StorageHelper.defaultFolder.value = ""
                StorageHelper.setConfirmDelete(true)
                throw t
            }
            outDir.deleteRecursively()
            StorageHelper.keepScreenOn.value = false
            StorageHelper.setScanOnStart(false)
            StorageHelper.defaultFolder.value = ""
            StorageHelper.setConfirmDelete(true)
            return
        } catch (t: Throwable) {
            outDir.deleteRecursively()
            StorageHelper.keepScreenOn.value = false
            StorageHelper.setScanOnStart(false)
            StorageHelper.defaultFolder.value = ""
            StorageHelper.setConfirmDelete(true)
            throw t
        }
        // These five reset steps are repeated on every exit path, so a change to one copy must be
        // made in all four.
        outDir.deleteRecursively()
        StorageHelper.keepScreenOn.value = false
        StorageHelper.setScanOnStart(false)
        StorageHelper.defaultFolder.value = ""
        StorageHelper.setConfirmDelete(true)
    }
}
