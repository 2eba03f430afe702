/*
 * Holds one media item's metadata. `albumArtist` and the track and disc counts have defaults,
 * `isVideo` is derived from `kind`, and `toString` labels the record as `Song`.
 */
package app.media

data class Song3(
    val pid: Long, val location: String, val size: Long, val durationMs: Long,
    val title: String, val artist: String, val album: String,
    val albumArtist: String = "", val genre: String, val year: Int,
    val trackNumber: Int, val trackCount: Int = 0, val discNumber: Int = 0, val discCount: Int = 0,
    val bitrateKbps: Int, val sampleRate: Int, val encoding: String,
    val artworkId: Long, val kind: String
) {
    /**
     * True only when `kind` is exactly "video"; any other value counts as not video.
     */
    val isVideo get() = kind == "video"

    /**
     * Prints "Song(" rather than the class name, and lists every field.
     */
    override fun toString(): String =
        "Song(pid=$pid, location=$location, size=$size, durationMs=$durationMs, title=$title, artist=$artist, " +
            "album=$album, albumArtist=$albumArtist, genre=$genre, year=$year, trackNumber=$trackNumber, " +
            "trackCount=$trackCount, discNumber=$discNumber, discCount=$discCount, bitrateKbps=$bitrateKbps, " +
            "sampleRate=$sampleRate, encoding=$encoding, artworkId=$artworkId, kind=$kind)"
}
