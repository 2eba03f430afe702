package app.media

/** The YouTube player's delayed steps: 0 shows the web view again after a reveal delay, 2 asks the page's player to play again. */
class PlayerRunnable(private val player: EmbeddedPlayer, private val kind: Int) : Runnable {
    override fun run() {
        val view = player.webView ?: return
        when (kind) {
            0 -> view.animate().alpha(1f).setDuration(200L).start()
            else -> view.evaluateJavascript("window.ytPlayer && window.ytPlayer.play()", null)
        }
    }
}

/** The session the YouTube player plays for (set by its host). */
class PlayerSession
