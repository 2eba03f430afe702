package app.media

/**
 * The figures of [SampleReader] as Kotlin properties, so that the Kotlin decoders can override them
 * (a Kotlin property can override a Java getter only when the getter itself overrides a property).
 */
interface SampleReaderFigures {
    val channelCount: Int
    val sampleRate: Int
    /** Bits per sample (FlacDecoder, PcmReader) or length in frames (AudioConverter). */
    val bufferSize: Int
    /** Length in frames (FlacDecoder, PcmReader) or microseconds (AudioConverter). */
    val durationUs: Long
    val format: AudioTags

    /** Bits per sample, 0 for float. */
    val bitDepth: Int get() = bufferSize
}
