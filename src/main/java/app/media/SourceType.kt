package app.media

/** Output quality: the source's own rate and depth, or CD (16 bit, at most 48 kHz). */
enum class SourceType {
    ORIGINAL,
    CD,
}

/** The converter's quality choice, as ConversionJob and BatchTransferJob name it. */
typealias CodecSelection = SourceType
