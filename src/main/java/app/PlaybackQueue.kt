package app

import androidx.media3.common.Player

/** A play queue on [player]; its end-of-track stop drops the items after the current one. */
interface PlaybackQueue {
    val player: Player?
}
