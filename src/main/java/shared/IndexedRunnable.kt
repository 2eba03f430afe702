package shared

import app.media.EmbeddedPlayer

/** Kind 24: the YouTube overlay's check 900 ms after it was shown: if it is still see-through, it is revealed. */
class IndexedRunnable(private val kind: Int, private val target: Any?) : Runnable {
    override fun run() {
        val player = target as EmbeddedPlayer
        val view = player.webView ?: return
        if (player.overlayVisible && view.alpha < 1f) player.revealTask.run()
    }
}
