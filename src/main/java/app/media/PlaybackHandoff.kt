/*
 * Acts as a callback that receives a result string from the embedded web view. It first releases
 * the bridge and destroys the web view, even when the payload is unusable. A playing state with a
 * track list is then forwarded to the current IpodWebBridge instance as a playExternal script.
 */
package app.media

import android.util.Log
import android.webkit.ValueCallback
import org.json.JSONObject
import org.json.JSONTokener

class PlaybackHandoff(
    val bridge: IpodWebBridge,
    val webView: EmbeddedWebView,
) : ValueCallback<String> {
    override fun onReceiveValue(raw: String?) {
        Log.i("CarStudio", "stopped: the app opened")
        bridge.release()
        runCatching {
            webView.stopLoading()
            webView.destroy()
        }

        val state = runCatching {
            // raw is read as a JSON string literal, so it is decoded once to a String and then
            // parsed as an object. Any failure ends the handoff after teardown.
            JSONObject(JSONTokener(raw).nextValue() as String)
        }.getOrNull() ?: return

        // A state that is not playing, or has no tracks array, hands nothing over.
        if (!state.optBoolean("playing")) return
        val tracks = state.optJSONArray("tracks") ?: return

        val current = IpodWebBridge.instance
        if (current != null) {
            val script =
                "window.ipodOS && window.ipodOS.playExternal($tracks, ${state.optInt("index")}, ${state.optDouble("at", 0.0)})"
            // Run now if the page is ready, otherwise keep it for when it is.
            if (current.pageReady) {
                current.webView?.runScript(script)
            } else {
                current.pendingScript = script
            }
        }
        Log.i("CarStudio", "handed over: ${tracks.length()} songs, at ${state.optInt("index")}, ${state.optDouble("at")} s")
    }
}
