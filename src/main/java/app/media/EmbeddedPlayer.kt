package app.media

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.Gravity
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import org.json.JSONObject
import shared.IndexedRunnable
import app.media.PlaybackState2 as PlaybackState

/**
 * Player incorporato in una WebView: riceve lo stato dalla pagina come JSON e ne
 * gestisce posizione, dimensioni e visibilità dentro il contenitore.
 */
class EmbeddedPlayer {
    private val mainHandler = Handler(Looper.getMainLooper())
    @JvmField var webView: WebView? = null
    @JvmField var overlayVisible = false
    @JvmField var interactive = true
    @JvmField var showProgress = false
    @JvmField var monochrome = false
    var stateListener: ((PlaybackState) -> Unit)? = null
    // Chiamato quando il video entra o esce dallo schermo intero.
    var setFullscreen: ((Boolean) -> Unit)? = null
    var playing = false
    // "L'utente lo vuole visibile" (overlayVisible dipende anche da offline).
    var requestedVisible = false
    // True dopo un errore «offline» della pagina: da lì l'overlay resta nascosto.
    @Volatile var offline = false
    // Azzerato quando la pagina segnala "apiFailed".
    @Volatile @JvmField var pageLoaded = false
    var apiHealthy: Boolean
        get() = pageLoaded
        set(value) { pageLoaded = value }
    var lastResetTime = 0L
    var session: PlayerSession? = null

    // Controllo ritardato avviato quando l'overlay diventa visibile.
    val watchdog = IndexedRunnable(24, this)
    // Eseguito dopo il ritardo di [scheduleReveal].
    val revealTask = PlayerRunnable(this, 0)

    /**
     * A malformed text throws a JSONException from the constructor. Missing keys fall back to the
     * defaults given below.
     */
    fun handleMessage(text: String) {
        val json = JSONObject(text)
        if (json.optBoolean("apiFailed", false)) apiHealthy = false
        val errorCode = json.optString("error")
        // Clearing wasPlaying here stops the retry branch. The view is hidden through post, so the
        // change happens on the view's thread.
        if (errorCode == "offline") {
            offline = true
            wasPlaying = false
            webView?.post { webView?.visibility = View.GONE }
        }
        playing = json.optBoolean("playing", false)
        // Una pausa (state 2) dopo una riproduzione avviata, con l'overlay visibile,
        // fa ritentare al più 8 volte, a non meno di 1,5 s l'una dall'altra.
        val now = SystemClock.uptimeMillis()
        when {
            playing -> wasPlaying = true
            // A missing "state" reads as -9, which never matches 2.
            json.optInt("state", -9) == 2 -> when {
                // Subito dopo un reset la pausa è attesa.
                now - lastResetTime < 4000 -> wasPlaying = false
                wasPlaying && overlayVisible && now - lastRetryTime > 1500 && retryCount < 8 -> {
                    lastRetryTime = now; retryCount++
                    webView?.post(PlayerRunnable(this, 2))
                }
            }
        }
        // The listener sees the raw page values. An empty "error" becomes null.
        stateListener?.invoke(PlaybackState(
            position = json.optDouble("position", 0.0),
            duration = json.optDouble("duration", 0.0),
            playing = json.optBoolean("playing", false),
            buffering = json.optBoolean("buffering", false),
            ended = json.optBoolean("ended", false),
            error = json.optString("error", "").ifEmpty { null },
        ))
    }

    /**
     * Posiziona la WebView nel contenitore (valori in dp, limitati alle sue misure).
     * In widescreen la larghezza si riduce al 16:9 dell'altezza e il player si centra.
     */
    fun updateLayout(
        x: Float,
        y: Float,
        width: Float,
        height: Float,
        visible: Boolean,
        interactive: Boolean,
        showProgress: Boolean,
        monochrome: Boolean,
    ) {
        // The bounds and the requested visibility are stored before the webView check, so they
        // survive a call made while no view is attached.
        bounds = floatArrayOf(x, y, width, height)
        requestedVisible = visible
        val view = webView ?: return
        val density = view.context.resources.displayMetrics.density
        val container = view.parent as? FrameLayout
        // Without a FrameLayout parent both limits are effectively unbounded.
        val maxWidth = (container?.width ?: Int.MAX_VALUE) / density
        val maxHeight = (container?.height ?: Int.MAX_VALUE) / density
        val boxWidth = width.coerceIn(0f, maxWidth)
        val boxHeight = height.coerceIn(0f, maxHeight)
        var left = x
        var videoWidth = boxWidth
        if (widescreen) {
            val wideWidth = 16f * boxHeight / 9f
            if (boxWidth > wideWidth) {
                // For a 1000x360 dp box the 16:9 width is 640 and the cap is 856, so the width is
                // 640 and left moves by 180. For a 700x360 box the width is 556, which keeps at
                // least 72 dp on each side.
                videoWidth = minOf(wideWidth, boxWidth - 144f)
                left += (boxWidth - videoWidth) / 2
            }
        }
        // coerceAtLeast(0f) keeps the upper bound from going below zero when the video is larger
        // than the container, because coerceIn throws if its maximum is below its minimum.
        val clampedLeft = left.coerceIn(0f, (maxWidth - videoWidth).coerceAtLeast(0f))
        val clampedTop = y.coerceIn(0f, (maxHeight - boxHeight).coerceAtLeast(0f))
        // Offline overrides the requested visibility.
        val show = visible && !offline
        overlayVisible = show
        this.interactive = interactive
        this.showProgress = showProgress
        this.monochrome = monochrome
        val params = view.layoutParams as FrameLayout.LayoutParams
        params.width = (videoWidth * density).toInt()
        params.height = (boxHeight * density).toInt()
        params.gravity = Gravity.TOP or Gravity.START
        params.leftMargin = (clampedLeft * density).toInt()
        params.topMargin = (clampedTop * density).toInt()
        view.layoutParams = params
        // The watchdog restarts only when the view goes to visible, and removeCallbacks keeps a
        // single pending copy.
        if (show && view.visibility != View.VISIBLE) {
            SystemClock.uptimeMillis()
            frameCount = 0
            view.removeCallbacks(watchdog)
            view.postDelayed(watchdog, 900L)
        }
        view.visibility = if (show) View.VISIBLE else View.GONE
        view.evaluateJavascript("document.body.className='" + (if (monochrome) "mono" else "") + "'", null)
    }

    /** Rende trasparente la WebView e pianifica [revealTask] dopo [delayMillis]. */
    fun scheduleReveal(delayMillis: Long) {
        val view = webView ?: return
        view.animate().cancel()
        view.alpha = 0f
        view.removeCallbacks(revealTask)
        view.postDelayed(revealTask, delayMillis)
    }

    /** Play is wanted (the bridge's wantsPlay); DelayedTask's play retry reads it as playRequested. */
    @JvmField var playRequested = false
    var wasPlaying: Boolean
        get() = playRequested
        set(value) { playRequested = value }
    // Members DelayedTask's play retry (its last kind) reads besides: paused, and play calls made so far.
    @JvmField var paused = false
    @JvmField var playAttempts = 0

    // Azzerato a ogni avvio del watchdog.
    var frameCount = 0
    var lastRetryTime = 0L
    var retryCount = 0

    @JvmField var bounds: FloatArray? = null   // x, y, w, h in dp.
    var widescreen = false           // limita la larghezza al 16:9.

    // The shared runnable empties this player as a web view holder.
    var loaded: Boolean
        get() = apiHealthy
        set(value) { apiHealthy = value }
}
