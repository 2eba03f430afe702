package app.media

import android.media.MediaCodecInfo
import android.media.MediaFormat
import java.io.File

/** The AAC encoder's settings (kind 0): AAC-LC at 256 kbit/s in stereo, 128 kbit/s in mono. */
class AudioFormatInfo(private val channelCount: Int, private val kind: Int) : (MediaFormat) -> Unit {
    override fun invoke(format: MediaFormat) {
        format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC)
        format.setInteger(MediaFormat.KEY_BIT_RATE, if (channelCount == 2) 256_000 else 128_000)
    }
}

val AudioEncoder.channelCount: Int get() = channels

/** An M4A writer whose sample entry comes from an [Mp4BoxWriter] (an esds for AAC). */
fun M4aWriter(outputFile: File, timescale: Int, sampleEntry: Mp4BoxWriter): M4aWriter =
    M4aWriter(outputFile, timescale) { size, bitrate -> sampleEntry(size, bitrate) as ByteArray }

/** The side file's stream, the side file and the output, as the AAC writer names them. */
val M4aWriter.stream get() = out
val M4aWriter.dataFile get() = framesFile
val M4aWriter.file get() = outputFile

fun AudioTags.coverMimeType(): String = coverMimeType
