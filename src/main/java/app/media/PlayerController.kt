/*
 * Drives an `ExoPlayer` and positions its `PlayerView` inside a `FrameLayout` parent.
 * `applyBounds` turns dp bounds into clamped pixel layout params and applies the requested
 * visibility. `pushState` sets `playWhenReady` from flag bits and reports position and status to
 * `positionListener`. `showThenHide` shows the overlay and posts `hideAction` after a delay.
 * `reset` hides the view, stops and clears the player, and reports not playing.
 */
package app.media

import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import app.playlist.DelayedTask

class PlayerController : OverlayController {
    var playerView: PlayerView? = null
    /**
     * Copied from `requestedVisible` only in `applyBounds`; `reset` clears both.
     */
    var visible = false
    var requestedVisible = false
    var positionListener: ErrorCallback? = null
    var statusListener: ErrorCallback? = null
    @JvmField var overlayView: View? = null
    @JvmField val handler = Handler(Looper.getMainLooper())
    val hideAction = FadeOutRunnable(this, 0)
    val hideRunnable = DelayedTask(19, this)
    @JvmField var lastBounds: FloatArray? = null
    @JvmField var player: ExoPlayer? = null

    companion object {
        // Unless bit 2 is set playback is paused; unless bit 4 is set it is resumed.
        @JvmStatic
        fun pushState(controller: PlayerController, flags: Int) {
            // Flags 0 runs both steps, ending with `playWhenReady` true. Flags 2 only resumes,
            // flags 4 only pauses, and flags 6 changes nothing but still reports state.
            val pause = (flags and 2) == 0
            val resume = (flags and 4) == 0
            val value = controller.player
            if (value != null) {
                if (pause) value.playWhenReady = false
                if (resume) value.playWhenReady = true
                controller.positionListener?.invoke(
                    PlaybackState2(
                        position = value.currentPosition / 1000.0,
                        duration = value.duration.takeIf { x -> x > 0L }?.let { x -> x / 1000.0 } ?: 0.0,
                        playing = value.playWhenReady && value.isPlaying,
                        buffering = value.playbackState == 2
                    )
                )
            }
        }
    }

    fun applyBounds(bounds: FloatArray) {
        // Expects x, y, width and height in dp; fewer than four values makes the destructuring
        // throw.
        val (boundX, boundY, boundWidth, boundHeight) = bounds.toList()
        val z = requestedVisible
        val currentView = playerView ?: return
        val density = currentView.context.resources.displayMetrics.density
        val viewGroup = currentView.parent as? FrameLayout
        val maxWidth = (viewGroup?.width ?: Int.MAX_VALUE) / density
        val maxHeight = (viewGroup?.height ?: Int.MAX_VALUE) / density
        val clampedWidth = boundWidth.coerceIn(0.0f, maxWidth)
        val clampedHeight = boundHeight.coerceIn(0.0f, maxHeight)
        // For example, in a parent 400 dp wide, a width of 500 becomes 400 with the left edge at
        // 0. A width of 300 at x 150 leaves the left edge at most 100.
        val clampedLeft = boundX.coerceIn(0.0f, (maxWidth - clampedWidth).coerceAtLeast(0.0f))
        val clampedTop = boundY.coerceIn(0.0f, (maxHeight - clampedHeight).coerceAtLeast(0.0f))
        currentView.layoutParams = (currentView.layoutParams as FrameLayout.LayoutParams).apply {
            width = (clampedWidth * density).toInt()
            height = (clampedHeight * density).toInt()
            leftMargin = (clampedLeft * density).toInt()
            topMargin = (clampedTop * density).toInt()
        }
        visible = z
        // 0 is `View.VISIBLE` and 8 is `View.GONE`.
        currentView.visibility = if (z) 0 else 8
    }

    override fun showThenHide(delayMs: Long) {
        val view = overlayView ?: return
        // Cancelling the animation and the pending `hideAction` makes a repeated call restart the
        // full delay at full opacity.
        view.animate().cancel()
        view.alpha = 1f
        view.visibility = 0
        view.removeCallbacks(hideAction)
        view.postDelayed(hideAction, delayMs)
    }

    fun reset() {
        this.visible = false
        requestedVisible = false
        playerView?.visibility = 8
        // Drops any pending `hideRunnable` so it cannot act after the reset.
        handler.removeCallbacks(hideRunnable)
        player?.playWhenReady = false
        player?.stop()
        player?.clearMediaItems()
        positionListener?.invoke(PlaybackState2(playing = false))
    }
}
