package app.media

/** A song looked up on MusicBrainz: its length in milliseconds, title and artist. */
data class Song4(val millis: Long, val title: String, val artist: String) {
    val durationMs: Long get() = millis
}
