package app.media

/** A song to put on the iPod: its source document and its format. */
typealias EncoderSpec = IPodImport
