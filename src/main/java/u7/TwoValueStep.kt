package u7

import app.media.HfsPlusVolume
import app.media.SeekSnapshot
import app.media.TrackEntry
import app.media.chapters
import app.media.index
import app.media.position

/**
 * Steps that take two values: kind 0 asks whether the phone library still plays the player it was
 * given (a levelling gain is applied only to that track); kind 2 picks the tag it was given; kind 7 gives up the alarm's test stream that
 * failed or never started, as a failed test sound does; kind 4 records an HFS+ volume's special
 * files (extents, catalog...) as entries by id, with the pieces found so far.
 */
class TwoValueStep(private val first: Any?, private val second: Any?, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        if (kind == 0) return (first as app.media.LocalMusicLibrary).player === second
        @Suppress("UNCHECKED_CAST")
        if (kind == 2) return (first as (String) -> Unit)(second as String)
        if (kind == 7) return app.media.PlaybackErrorListener(first as com.zalvimex.studio.MainActivity).onError(null, 0, 0)
        val volume = first as HfsPlusVolume
        for (fork in second as List<*>) {
            fork as SeekSnapshot
            val pieces = fork.chapters + (volume.overflowExtents[fork.index] ?: emptyList())
            volume.entriesById[fork.index] = TrackEntry(fork.index, 1, "", false, fork.position, 0L, pieces)
        }
        return Unit
    }
}
