/*
 * Holds what analysing one audio file found: its sample format, duration, an optional loudness
 * level, and the bit depth and rate of its source.
 */
package app.media

import java.io.File

data class AnalysisResult(
    val file: File,
    val sampleRate: Int,
    val bits: Int,
    val channels: Int,
    val durationMs: Int,
    val level: LoudnessLevel?,
    val sourceBits: Int,
    val sourceRate: Int,
) {
    /**
     * Prints under the name Result, not AnalysisResult.
     */
    override fun toString(): String =
        "Result(file=$file, sampleRate=$sampleRate, bits=$bits, channels=$channels, durationMs=$durationMs, " +
            "level=$level, sourceBits=$sourceBits, sourceRate=$sourceRate)"
}
