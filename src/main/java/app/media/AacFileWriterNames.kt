package app.media

import java.io.File

/** The encoders' settings as AacFileWriter names them: [AudioFormatTuner] (kind 0, AAC-LC by its channel count). */
typealias AudioFormatInfo = AudioFormatTuner

val AudioEncoder.channelCount: Int get() = channels

/** An M4A writer whose sample entry comes from an [Mp4BoxWriter] (an esds for AAC). */
fun M4aWriter(outputFile: File, timescale: Int, sampleEntry: Mp4BoxWriter): M4aWriter =
    M4aWriter(outputFile, timescale) { size, bitrate -> sampleEntry(size, bitrate) as ByteArray }

/** The side file's stream, the side file and the output, as the AAC writer names them. */
val M4aWriter.stream get() = out
val M4aWriter.dataFile get() = framesFile
val M4aWriter.file get() = outputFile

fun AudioTags.coverMimeType(): String = coverMimeType
