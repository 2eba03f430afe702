/*
 * A WebView client for the studio page, bound to a sync engine and its WebView. When the page
 * finishes loading it notifies the continuation. After a renderer crash it destroys the dead view
 * and detaches it from the engine. Requests under the studio asset prefix are answered from app
 * assets, except engine-input paths, which are served once from the engine's pending buffers.
 */
package app.media

import android.webkit.RenderProcessGoneDetail
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import java.io.ByteArrayInputStream

// Completes the continuation once the page has loaded, drops the engine's WebView when its renderer dies,
// and serves studio assets plus pending engine-input buffers.
class StudioWebViewClient2(private val server: SyncEngine, private val webView: WebView, private val continuation: w7.r_2) : WebViewClient() {
    override fun onPageFinished(webView: WebView?, url: String?) {
        continuation.P(Unit)
    }

    override fun onRenderProcessGone(webView: WebView?, detail: RenderProcessGoneDetail?): Boolean {
        if (webView != null) {
            // Wrapped in runCatching because destroying a view whose renderer has died may throw.
            runCatching { webView.destroy() }
        }
        val engine = server
        // Detaches only when it is the engine's current view, so a newer replacement is left
        // intact.
        if (engine.webView === webView) {
            engine.webView = null
            engine.ready = false
        }
        // Returning true marks the crash as handled, so the app process is not killed with the
        // renderer.
        return true
    }

    override fun shouldInterceptRequest(webView: WebView?, request: WebResourceRequest): WebResourceResponse? {
        val url = request.getUrl().toString()
        if (url.startsWith("https://appassets.androidplatform.net/studio/")) {
            // Strips the prefix and query, e.g. ".../studio/js/app.js?v=2" becomes "js/app.js".
            val path = url.substringAfter("https://appassets.androidplatform.net/studio/").substringBefore("?")
            if (!path.startsWith("engine-input/")) {
                return MediaUtils2.loadAssetResponse(this.webView.getContext(), path)
            }
            val key = path.substringAfter("engine-input/")
            // remove makes each buffer servable once; a repeat request finds nothing and falls
            // through to null.
            val bytes = server.pendingInputs.remove(key)
            if (bytes != null) {
                val out = WebResourceResponse("application/octet-stream", "utf-8", ByteArrayInputStream(bytes))
                out.setResponseHeaders(
                    mapOf(
                        "Access-Control-Allow-Origin" to "*",
                        "Cache-Control" to "no-cache",
                        "Content-Length" to "" + bytes.size,
                    ),
                )
                return out
            }
        }
        // Null lets the WebView load the request normally.
        return null
    }

}
