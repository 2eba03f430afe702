package app.media

import java.io.Closeable
import java.io.IOException

/**
 * The decoders' base as the Kotlin readers declare it (properties they override); SampleReader.java
 * declares the same for Java and stays out, since Kotlin properties can't override Java getters.
 * Each reader names a figure its own way, so each name falls back on the other.
 */
abstract class SampleReader : Closeable {
    /** Frames read so far. */
    @JvmField var position = 0L

    abstract val channelCount: Int
    abstract val sampleRate: Int

    /** Length in frames: durationUs in FlacDecoder, frameCount in PcmReader. */
    open val durationUs: Long get() = frameCount
    open val frameCount: Long get() = 0L

    /** Bits per sample, 0 for float: bitDepth, bitsPerSample in PcmReader, bufferSize in FlacDecoder. */
    open val bitDepth: Int get() = bitsPerSample
    open val bitsPerSample: Int get() = bufferSize
    open val bufferSize: Int get() = 0

    /** The source's tags: format, formatInfo in PcmReader. */
    open val format: AudioTags get() = formatInfo
    open val formatInfo: AudioTags get() = AudioTags()

    /** Interleaved float samples, or null at the end. */
    @Throws(IOException::class)
    abstract fun readSamples(): FloatArray?
}
