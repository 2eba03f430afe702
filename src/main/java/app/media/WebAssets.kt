package app.media

import android.content.Context
import android.webkit.MimeTypeMap
import android.webkit.WebResourceResponse
import java.util.Locale

// The studio page's files (assets/web) as its WebViews are answered.

/** The MIME type of a page file by its extension; an unknown one is served as bytes. */
fun mimeTypeOf(path: String): String = when (val ext = path.substringAfterLast('/').substringAfterLast('.', "").lowercase(Locale.ROOT)) {
    "html", "htm" -> "text/html"
    "js", "mjs" -> "text/javascript"
    "css" -> "text/css"
    "json" -> "application/json"
    "wasm" -> "application/wasm"
    "svg" -> "image/svg+xml"
    else -> MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext) ?: "application/octet-stream"
}

/** The script put first in a page's <head>: posts written for WKWebView (window.webkit.messageHandlers.*) reach window.Android. */
fun buildNativeScript(): String =
    "<script>window.webkit=window.webkit||{messageHandlers:new Proxy({},{get:function(){return{postMessage:function(m){" +
        "window.Android&&window.Android.postMessage(typeof m==='string'?m:JSON.stringify(m))}}}})};</script>"

/** The page file web/[path] as a response; null when the app has no such asset. */
fun loadAssetResponse(context: Context, path: String): WebResourceResponse? {
    val bytes = try {
        context.assets.open("web/$path").use { it.readBytes() }
    } catch (_: Exception) {
        return null
    }
    return WebResourceResponse(mimeTypeOf(path), "utf-8", bytes.inputStream()).apply {
        responseHeaders = mapOf(
            "Access-Control-Allow-Origin" to "*",
            "Cache-Control" to "no-cache",
            "Content-Length" to bytes.size.toString(),
        )
    }
}
