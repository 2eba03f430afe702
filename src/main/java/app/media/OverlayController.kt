package app.media

/** A player whose controls overlay shows on a change and then fades out: PlayerController is one. */
interface OverlayController {
    fun showThenHide(delayMs: Long)
}
