package app.media

/** A track's bitrate in kbps: the database's, else worked out from its size and length; 0 when neither is known. */
object BitrateUtil {
    @JvmStatic fun bitrateOf(track: Track2): Int = track.stats.bitrate.takeIf { it > 0 }
        ?: if (track.duration > 0) (track.stats.size * 8 / track.duration / 1000).toInt() else 0
}
