package app.ui2

/** The converter's output codec, under the name the background jobs use. */
typealias AudioCodec = app.media.OutputCodec
