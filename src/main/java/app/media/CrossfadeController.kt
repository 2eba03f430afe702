package app.media

import android.os.Handler
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer

/** Crossfades between players: the outgoing one fades out along a sine, the incoming one fades in over [fadeSeconds]. */
class CrossfadeController(@JvmField val handler: Handler) {
    @JvmField var fadeInPlayer: Player? = null
    @JvmField var fadeOutPlayer: ExoPlayer? = null
    @JvmField var fadeSeconds = 0f
    @JvmField var volume = 1f
    @JvmField var onFinished: (() -> Any?)? = null
    @JvmField var remainingMs = 1f
    @JvmField var savedVolume = 1f
    /** Whether the fade drives the volume; pausing mid-fade switches it off. */
    var active = true
    private val fadeIn = PlayerFadeTask(this, 0)
    private val fadeOut = PlayerFadeTask(this, 1)

    /** The player fading in. */
    val next: Player? get() = fadeInPlayer
    var seconds: Int
        get() = fadeSeconds.toInt()
        set(value) { fadeSeconds = value.toFloat() }
    var onStep: (() -> Unit)?
        get() = onFinished?.let { { it.invoke(); Unit } }
        set(value) { onFinished = value?.let { step -> { step() } } }

    /** Starts [player] and fades it in; without a fade time it plays at full volume. */
    fun attach(player: Player) {
        handler.removeCallbacks(fadeIn)
        active = true
        player.playWhenReady = true
        fadeInPlayer = if (fadeSeconds > 0f) player else null
        volume = if (fadeSeconds > 0f) 0f else 1f
        onFinished?.invoke()
        if (fadeSeconds > 0f) handler.post(fadeIn)
    }

    /** Lets [player] fade out over the time it has left (at most [fadeSeconds]), then releases it. */
    fun fadeOut(player: ExoPlayer) {
        fadeOutPlayer?.let { it.stop(); it.release() }
        fadeOutPlayer = player
        savedVolume = player.volume
        remainingMs = maxOf(1f, minOf(fadeSeconds * 1000f, (player.duration - player.currentPosition).toFloat()))
        handler.removeCallbacks(fadeOut)
        handler.post(fadeOut)
    }

    /** Ends any fade at once: the incoming player is left at full volume and the outgoing one released. */
    fun cancel() {
        handler.removeCallbacks(fadeIn)
        handler.removeCallbacks(fadeOut)
        fadeOutPlayer?.let { it.stop(); it.release() }
        fadeOutPlayer = null
        fadeInPlayer = null
        volume = 1f
        onFinished?.invoke()
    }
}
