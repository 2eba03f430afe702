package app.media

/** The converter's output codecs, in the order AudioTranscodeCoroutine's switch expects. */
enum class SourceCodec(val displayName: String, @JvmField val isLossless: Boolean) {
    ALAC("ALAC", true),
    FLAC("FLAC", true),
    AAC("AAC", false),
    OPUS("Opus", false),
}

/** The converter's codec setting, as ConversionJob and BatchTransferJob name it. */
typealias ConversionSettings = SourceCodec
