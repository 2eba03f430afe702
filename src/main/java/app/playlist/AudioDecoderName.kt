package app.playlist

/** The video importer's name for the audio decoder state. */
typealias AudioDecoder = codec.DecoderState
