/*
 * Serves and guards a WebView according to kind. With kind 0 the owner is a Context: requests
 * under the app-assets studio prefix are answered from saves, imported ROM files or bundled web
 * assets, and navigation off that prefix is blocked. Any other kind casts the owner to
 * EmbeddedPlayer, lets requests load normally and hands outside main-frame links to other apps. In
 * both modes a crashed renderer's view is detached and destroyed.
 */
package app.media

import android.content.Context
import android.content.Intent
import android.view.ViewGroup
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import java.io.ByteArrayInputStream
import java.net.URLDecoder

class AssetWebViewClient(private val kind: Int, private val owner: Any) : WebViewClient() {
  override fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?): Boolean {
    when (kind) {
      0 -> {
        (view?.parent as? ViewGroup)?.removeView(view)
        runCatching { view?.destroy() }
        return true
      }
      else -> {
        (view?.parent as? ViewGroup)?.removeView(view)
        runCatching { view?.destroy() }
        val player = owner as EmbeddedPlayer
        // Only the player's current view is cleared, so a replacement WebView attached after this
        // one keeps its place; returning true tells WebView the crash was handled, so the app
        // keeps running.
        if (player.webView === view) { player.webView = null; player.apiHealthy = false }
        return true
      }
    }
  }
  override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest): WebResourceResponse? {
    when (kind) {
      0 -> {
        val context = owner as Context
        val url = request.url.toString()
        if (!url.startsWith("https://appassets.androidplatform.net/studio/")) return null
        val path = url.removePrefix("https://appassets.androidplatform.net/studio/").substringBefore("?")
        if (path.startsWith("saves/")) return loadSavedResponse(context, path)
        if (path.startsWith("roms-imported/")) {
          // The plus sign is escaped first because URLDecoder turns + into a space:
          // roms-imported/a+b%20c.zip becomes roms-imported/a+b c.zip, prefix included, before the
          // lookup.
          val fileName = URLDecoder.decode(path.replace("+", "%2B"), "UTF-8")
          val file = RomFiles.findImportedRom(context, fileName) ?: return null
          val bytes = file.readBytes()
          return WebResourceResponse("application/octet-stream", "utf-8",
            ByteArrayInputStream(bytes)).apply {
              responseHeaders = mapOf(
                "Access-Control-Allow-Origin" to "*",
                "Cache-Control" to "no-cache",
                "Content-Length" to bytes.size.toString()
              )
            }
        }
        if (path.endsWith(".html")) {
          val bytes = try {
            context.assets.open("web/$path").use { it.readBytes() }
          } catch (e: Exception) { return null}
          val html = String(bytes, Charsets.UTF_8)
          val shim = buildNativeScript()
          return WebResourceResponse("text/html", "utf-8",
            ByteArrayInputStream(u7.s_2.b0(html, "<head>$shim").toByteArray()))
        }
        return loadAssetResponse(context, path)
      }
      else -> return super.shouldInterceptRequest(view, request)
    }
  }
  override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest): Boolean {
    when (kind) {
      0 -> {
        val url = request.url.toString()
        // True cancels the navigation, so this WebView can only move within the studio prefix.
        return !url.startsWith("https://appassets.androidplatform.net/studio/")
      }
      else -> {
        val url = request.url.toString()
        // Subframe loads and pages under the app-site prefix stay in the WebView. Other main-frame
        // links open through ACTION_VIEW with NEW_TASK, because the view's context need not be an
        // Activity. True is returned even when no activity could be started.
        if (!request.isForMainFrame || url.startsWith("https://app-site.example/studio/")) return false
        try {
          view?.context?.startActivity(
            Intent(Intent.ACTION_VIEW, request.url).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
          )
        } catch (t: Throwable) { runCatching { throw t } }
        return true
      }
    }
  }
}
