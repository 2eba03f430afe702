/*
 * Records one converted output file with its format, size and checksum.
 */
package app.media

import java.io.File

data class Converted(
    val file: File,
    val target: OutputCodec,
    val sampleRate: Int,
    val durationMs: Int,
    val size: Long,
    val sha256: String,
    val gainDb: Double?,
)
