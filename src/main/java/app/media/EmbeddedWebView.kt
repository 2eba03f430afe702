package app.media

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import com.zalvimex.studio.Bridge
import org.json.JSONObject

/** A [WebView] configured for the in-app studio. */
@SuppressLint("SetJavaScriptEnabled", "ViewConstructor")
class EmbeddedWebView(context: Context) : WebView(context, null, 0) {
    var studioModel: IpodWebBridge? = null

    /** Set by the host so `<input type="file">` can open the Android picker. */
    var onFileChooser: ((ValueCallback<Array<Uri>>, String) -> Unit)? = null

    /** Called when the WebView renderer process is gone. */
    var onRendererGone: (() -> Unit)? = null

    val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Evaluate script on the main thread, after waking the iPod OS.
     * Playback calls and events pass through without the wake call.
     */
    fun runJavascript(function: String) {
        // These prefixes must match exactly how playback and event calls are built. Any other form
        // gets the wake prefix.
        val wake = !function.startsWith("window.ipodOS && window.ipodOS.playback(") &&
            !function.startsWith("window.ipodOS ? window.ipodOS.event(")
        // The call is guarded, so the prefix does nothing on a page that doesn't define ipodWake.
        val script = if (wake) "window.ipodWake&&window.ipodWake();" + function else function
        // Posting to the main looper lets this be called from any thread, since evaluateJavascript
        // must run on the UI thread.
        mainHandler.post(EvalScriptTask(this, script, 0))
    }

    /** Runs [script] in the page, as [runJavascript] does. */
    fun loadJavascript(script: String) = runJavascript(script)

    /** Fire a [data-model] click via JS. */
    fun clickElement(model: String) =
        evaluateJavascript(
            "document.querySelector(" +
                JSONObject.quote("[data-model=\"" + model.replace("\\", "\\\\").replace("\"", "\\\"") + "\"]") +
                ")?.click()",
            null,
        )

    /** Selects a model's skin on the page. */
    fun showModel(id: String) = clickElement(id)

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Takes focus on the first touch so key and text input reach the page.
        if (event.actionMasked == MotionEvent.ACTION_DOWN && !hasFocus()) requestFocus()
        return super.onTouchEvent(event)
    }

    companion object {
        const val NONE = 0
    }

    init {
        // Only the application context is stored, so this view's activity is not held.
        if (MediaUtils2.appContext == null) MediaUtils2.appContext = context.applicationContext
        setFocusable(true); setFocusableInTouchMode(true)
        settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            allowFileAccess = false
            allowContentAccess = false
            // Lets the page start audio without a tap.
            mediaPlaybackRequiresUserGesture = false
            loadWithOverviewMode = true
            useWideViewPort = true
            setSupportZoom(false)
            builtInZoomControls = false
            displayZoomControls = false
            cacheMode = WebSettings.LOAD_DEFAULT
            // An HTTPS page cannot load plain HTTP resources.
            mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
            javaScriptCanOpenWindowsAutomatically = false
        }
        webViewClient = StudioWebViewClient(this, context)
        webChromeClient = StudioWebChromeClient(0, this)
        // Pages reach the bridge as window.Android, so renaming this breaks their calls.
        addJavascriptInterface(Bridge(this), "Android")
    }

    fun runScript(script: String) = runJavascript(script)
}
