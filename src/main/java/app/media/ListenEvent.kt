/*
 * Records one played track with its duration in milliseconds; toString prints a compact one-line
 * summary.
 */
package app.media

data class ListenEvent(val title: String, val artist: String, val album: String, val durationMs: Long, val playedAt: Long) {
    override fun toString(): String =
        "Listen(title=$title, artist=$artist, album=$album, ms=$durationMs, at=$playedAt)"
}
