package app.media

import java.io.File

/** A converted song as TrackConverter names it: a [Converted]. */
typealias ConvertedFile = Converted

/** Its constructor under TrackConverter's names (called with named arguments; the order differs only to keep the two apart). */
fun ConvertedFile(
    codecId: OutputCodec,
    file: File,
    sampleRate: Int,
    duration: Int,
    fileSize: Long,
    sha256: String,
    normalizationDb: Double?,
): ConvertedFile = Converted(file, codecId, sampleRate, duration, fileSize, sha256, normalizationDb)
