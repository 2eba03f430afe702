package app.media

/** Checks of the iPod's library. */
object HealthCheck {
    /** One song stored more than once: the copies that can go (the kept one is not among them). */
    class CopyGroup(val copies: List<Copy>)

    /** A copy as its row shows it: title, quality and plays. */
    class Copy(val track: Track2) {
        val id: Long get() = track.id

        override fun toString(): String = listOfNotNull(
            track.title,
            track.stats.bitrate.takeIf { it > 0 }?.let { "$it kbps" },
            Localizer.tr("${track.stats.playCount} ascolti", "${track.stats.playCount} plays", "${track.stats.playCount} keer gespeeld"),
        ).joinToString(" · ")
    }

    /**
     * The songs with the same title, artist, album and length (to the second, ignoring case). Of each,
     * the best quality is kept, then the most played; the others are the group's copies.
     */
    fun duplicates(tracks: List<Track2>): List<CopyGroup> =
        tracks.filter { !it.isVideo }
            .groupBy { listOf(it.title.trim().lowercase(), it.artist.trim().lowercase(), it.album.trim().lowercase(), Math.round(it.duration)) }
            .values.filter { it.size > 1 }
            .map { same ->
                val kept = same.maxWith(compareBy<Track2>({ it.stats.bitrate }, { it.stats.playCount }))
                CopyGroup(same.filter { it !== kept }.map(::Copy))
            }
}
