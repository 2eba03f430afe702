package app.media

/** Formats that only Rockbox plays on an iPod: picking one sends the songs to Rockbox. */
object RockboxFormats {
    @JvmField val extensions: Set<String> = setOf("flac", "ogg", "oga", "opus")
}
