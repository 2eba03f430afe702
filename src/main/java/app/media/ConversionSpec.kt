package app.media

/** The codec a song is converted to before it goes on the iPod (none: it is copied as it is). */
typealias ConversionSpec = OutputCodec
