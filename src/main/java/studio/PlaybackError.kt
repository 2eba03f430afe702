package studio

/** What a podcast tells its listener when the cover of its current item is ready. */
class PlaybackError(val title: String?, val kind: String?, val artwork: String?, val preparedArtwork: ByteArray?)
