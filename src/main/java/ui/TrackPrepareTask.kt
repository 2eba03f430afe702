package ui

import android.content.Context
import app.media.AudioLevels
import app.media.BiquadEnergyMeter
import app.media.Localizer
import app.media.MediaUtils2
import app.media.StorageHelper
import app.media.TrackAnalysis
import app.media.TrackConverter
import artwork.ArtworkCache
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.sync.withPermit
import kotlinx.coroutines.withContext
import media.TrackEntry
import kotlin.coroutines.cancellation.CancellationException

/**
 * One picked file's loudness for the converter's album gain, measured while holding one of
 * [permits]: null when the file can't be decoded. Each finished file counts one more in
 * StorageHelper's progress.
 */
class TrackPrepareTask(
    private val permits: ArtworkCache,
    private val track: TrackEntry,
    private val context: Context,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
) : suspend (CoroutineScope) -> TrackAnalysis? {
    override suspend fun invoke(scope: CoroutineScope): TrackAnalysis? = permits.withPermit {
        try {
            withContext(Dispatchers.IO) { measure(this) }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            null
        } finally {
            synchronized(StorageHelper) { StorageHelper.setMaxConcurrency(StorageHelper.getMaxConcurrency() + 1) }
        }
    }

    private fun measure(scope: CoroutineScope): TrackAnalysis =
        measureLevels(context, track.uri, track.name ?: "") { scope.coroutineContext.ensureActive() }
}

/**
 * Decodes the whole file through the K-weighting meter, downmixed to at most two channels, running [check] before each
 * block: the converter's album gain and the player's volume levelling measure with it.
 */
fun measureLevels(context: Context, uri: android.net.Uri, name: String, check: () -> Unit = {}): TrackAnalysis =
    Localizer.openSampleReader(context, uri, name).use { reader ->
        val channels = reader.channelCount
        val meter = BiquadEnergyMeter(minOf(channels, 2), reader.sampleRate)
        while (true) {
            check()
            var pcm = reader.readSamples() ?: break
            val frames = pcm.size / channels
            if (channels > 2) pcm = TrackConverter.mixChannels(frames, channels, pcm)
            meter.processSamples(pcm, frames)
        }
        val energies = meter.smoothedEnergies()
        AudioLevels(MediaUtils2.computeLoudness(energies), meter.peak, energies, reader.format)
    }
