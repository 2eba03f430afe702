package app.media

import android.content.Context
import android.net.Uri

/** Sample rate, bit depth and channel count of a WAV or AIFF file, read from its header. */
internal fun probeFormat(context: Context, uri: Uri, name: String): Triple<Int, Int, Int> =
    Localizer.openSampleReader(context, uri, name).use { reader ->
        Triple(reader.sampleRate, (reader as? PcmReader)?.bitDepth ?: 16, reader.channelCount)
    }

/** The tags and length (ms) the file's own decoder reads, for files MediaMetadataRetriever can't open. */
internal fun readTags(context: Context, uri: Uri, name: String): Pair<AudioTags, Int> =
    Localizer.openSampleReader(context, uri, name).use { reader -> reader.format to (reader.durationUs / 1000).toInt() }
