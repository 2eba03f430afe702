/*
 * Routes each request on the studio origin to a local source: the image endpoints (iPod photos and
 * art, gallery photos, media server and podcast covers, phone album art) are checked first, then
 * saved files, imported ROMs and finally the bundled web assets. Each branch builds a
 * WebResourceResponse from bytes in memory. Image hits carry CORS and cache headers, while misses
 * return either an empty 404 or null, which hands the request back to the WebView. Page start and
 * page finish use the host's studioModel to report the page and push state to it. Navigation away
 * from the origin is blocked, and a lost renderer is logged, recorded and passed to the host.
 */
package app.media

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.net.Uri
import android.util.Log
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import kotlinx.coroutines.launch
import java.io.ByteArrayInputStream
import java.security.MessageDigest

/**
 * The WebView client for the studio page. Requests under
 * `https://appassets.androidplatform.net/studio/` are answered from the app's assets,
 * its storage and its media sources.
 */
class StudioWebViewClient(
    val host: EmbeddedWebView,
    val context: Context,
) : WebViewClient() {

    /**
     * After every page load the self-test script runs. If a model is attached, the library refresh
     * and all state pushes follow; with no model only the script runs.
     */
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        Log.d("StudioWebView", "Page finished: $url")
        // Bridge self-test: logs whether the JavaScript interface is reachable.
        view?.evaluateJavascript("""
        (function(){
          try {
            console.log('bridge check: Android=' + typeof window.Android +
                        ', webkit=' + (typeof window.webkit));
            window.Android && window.Android.postMessage(
              JSON.stringify({type:'log', message:'bridge ready'}));
          } catch (e) { console.error('self-test failed', e); }
        })();
        """, null)
        // Refresh the library and push the current state to the freshly loaded page.
        host.studioModel?.let { m ->
            val h = m.handler
            m.refreshLibrary()
            // The receiver is stored on the model and only created while that field is null, so
            // later page loads on the same model reuse it instead of registering a second one.
            if (m.batteryReceiver == null) {
                val receiver = NoisyReceiver(m, 1)
                m.batteryReceiver = receiver
                m.context.registerReceiver(receiver, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
            }
            m.sendBattery(true)
            // Status and catalog go out 800 ms after page finish and device status after 500 ms,
            // both on the model's handler. The equalizer, theme and toggle pushes below run at
            // once.
            h.postDelayed({ m.sendRomStatus(); m.sendCatalog() }, 800L)
            h.postDelayed({ m.sendDeviceStatus() }, 500L)
            // Session resume runs in the model's coroutine scope, so this callback does not wait
            // for it.
            m.scope.launch { m.tryResumeSession() }
            m.sendEqualizer(); m.sendTheme(); m.sendToggles()
        }
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        // The first argument is true for any URL without "/index.html" and for a null URL. The
        // other two arguments are always false here.
        host.studioModel?.pageStartCallback?.let { cb ->
            cb(url == null || !url.contains("/index.html"), false, false)
        }
    }

    override fun onReceivedError(
        view: WebView?, errorCode: Int, description: String?, failingUrl: String?
    ) {
        Log.e("StudioWebView", "Error $errorCode: $description at $failingUrl")
    }

    override fun onRenderProcessGone(
        view: WebView?,
        detail: RenderProcessGoneDetail?
    ): Boolean {
        // A null detail counts as a crash, both in this log line and in the recorded reason.
        Log.e("StudioWebView", "Renderer gone (crashed=${detail?.didCrash() ?: true})")
        // Record the exit reason, notify the host and report the loss as handled.
        val reason = buildString {
            append("page renderer gone (crashed=").append(detail?.didCrash() ?: true)
            append(", priority=").append(detail?.rendererPriorityAtExit())
            append(")")
        }
        Strings.record(context, reason)
        host.onRendererGone?.invoke()
        // Returning true tells the system the app handled the loss, so the process is not killed.
        // This WebView can no longer be used afterward.
        return true
    }

    // URLs outside the studio origin are not loaded in this WebView.
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest): Boolean {
        // For example, a link to another https site returns true and is not loaded here, while a
        // link under the studio prefix returns false.
        val u = request.url.toString()
        // Same-origin loads are served by shouldInterceptRequest below.
        return !u.startsWith("https://appassets.androidplatform.net/studio/")
    }

    /**
     * Branches are tested in order. The image endpoints must come before the generic studio prefix
     * test, which would otherwise treat them as asset paths.
     */
    override fun shouldInterceptRequest(
        view: WebView?,
        request: WebResourceRequest
    ): WebResourceResponse? {
        val url = request.url.toString()

        // iPod photo by numeric id.
        if (url.startsWith("https://appassets.androidplatform.net/studio/ipod-photo?")) {
            // The id is read from the first "id=" up to the next "&". A missing or non-numeric id,
            // or no photo for that id, returns null.
            val photoId = url.substringAfter("id=", "").substringBefore("&").toIntOrNull()
            if (photoId != null) {
                val bytes = host.studioModel?.ipod?.getPhoto(photoId)
                if (bytes != null) {
                    val resp = WebResourceResponse("image/jpeg", null, ByteArrayInputStream(bytes))
                    resp.setResponseHeaders(mapOf("Access-Control-Allow-Origin" to "*", "Cache-Control" to "max-age=86400"))
                    return resp
                }
            }
            return null
        }

        // Phone gallery photo, by MediaStore id (`id=N`) or by list index (`n=N`);
        // `s=1` asks for the larger size.
        if (url.startsWith("https://appassets.androidplatform.net/studio/gallery-photo?")) {
            // If there is no "?", substringAfter falls back to the whole URL.
            val query = url.substringAfter("?", url)
            val thumb = query.contains("s=1")
            // `n=N` picks the photo by its index in the store's "photos" list.
            val bytes = if (query.startsWith("n=")) {
                // Index mode applies only when "n=" is the first parameter. For example, "n=3&s=1"
                // gives index 3, size 1280 and cache key "n:3:1280", while "s=1&n=3" goes to the
                // id branch, finds no "id=" and returns null.
                host.studioModel?.let { m ->
                    val idx = query.substringAfter("n=").substringBefore("&").toIntOrNull()
                        ?: return null
                    val store = m.photoStore
                    val size = if (thumb) 1280 else 640
                    // The list comes from the store's snapshot map. A missing list or an index
                    // past its end yields a null Uri, so the bytes are null.
                    val uri = (store.snapshot()["photos"] as List<*>?)
                        ?.getOrNull(idx) as Uri?
                    uri?.let { uri ->
                        store.cached(
                            "n:$idx:$size",
                            DeferredAction(store, uri, size)
                        )
                    }
                }
            } else host.studioModel?.let { m ->
                val id = url.substringAfter("id=", "").substringBefore("&").toLongOrNull()
                    ?: return null
                // The size is part of the key, so "id=42" and "id=42&s=1" are cached separately as
                // "id:42:640" and "id:42:1280".
                val size = if (thumb) 1280 else 640
                m.photoStore.cached("id:$id:$size", ThumbnailFetch(m.photoStore, id, size))
            }
            // Unlike most cover endpoints, a gallery miss returns null rather than a 404.
            if (bytes != null) {
                val resp = WebResourceResponse("image/jpeg", null, ByteArrayInputStream(bytes))
                resp.setResponseHeaders(mapOf("Access-Control-Allow-Origin" to "*", "Cache-Control" to "max-age=86400"))
                return resp
            }
            return null
        }

        // Per-track iPod picture.
        if (url.startsWith("https://appassets.androidplatform.net/studio/ipod-picture?")) {
            val path = java.net.URLDecoder.decode(
                url.substringAfter("path=", "").substringBefore("&"), "UTF-8"
            )
            // Per-track pictures are not served; the answer is always 404.
            host.studioModel?.ipod ?: run {
                return WebResourceResponse("text/plain", null, 404, "No picture", null, ByteArrayInputStream(ByteArray(0)))
            }
            return WebResourceResponse("text/plain", null, 404, "No picture", null, ByteArrayInputStream(ByteArray(0)))
        }

        // iPod album cover art, looked up by its `id` key.
        if (url.startsWith("https://appassets.androidplatform.net/studio/ipod-art?")) {
            // The id is decoded as a string key and passed to getCoverArt without any numeric
            // parsing.
            val id = java.net.URLDecoder.decode(
                url.substringAfter("id=", "").substringBefore("&"), "UTF-8"
            )
            host.studioModel?.ipod?.getCoverArt(id)?.let { bytes ->
                val resp = WebResourceResponse("image/jpeg", null, ByteArrayInputStream(bytes))
                resp.setResponseHeaders(
                    mapOf("Access-Control-Allow-Origin" to "*", "Cache-Control" to "max-age=86400")
                )
                return resp
            }
            // Every miss ends here with an empty "No cover" 404, including the cases with no model
            // or no iPod.
            return WebResourceResponse("text/plain", null, 404, "No cover", null, ByteArrayInputStream(ByteArray(0)))
        }

        // Media server cover art, cached under a hash of the server id and the item id.
        if (url.startsWith("https://appassets.androidplatform.net/studio/server-cover?")) {
            val itemId = java.net.URLDecoder.decode(
                url.substringAfter("id=", "").substringBefore("&"), "UTF-8"
            )
            val client = MediaServerClient.get(context)
            // With no current server the bytes stay null and the branch returns a 404.
            val server = client.currentServer()
            val bytes = if (server == null) null else {
                // The key is the first 12 bytes of the SHA-256 digest, written as 24 lowercase hex
                // characters, plus ".jpg". Because the server id is part of the digest input, the
                // same item id on two servers gets two different keys.
                val key = MessageDigest.getInstance("SHA-256")
                    .digest("${server.id}|$itemId".toByteArray())
                    .take(12).joinToString("") { "%02x".format(it) } + ".jpg"
                // On a cache miss the cover is fetched from the server and stored unchanged, since
                // the last argument is the identity transform.
                client.coverCache.getOrFetch(key, { client.fetchCover(itemId) }, { it })
            }
            return if (bytes != null) {
                val resp = WebResourceResponse("image/jpeg", null, ByteArrayInputStream(bytes))
                // Server covers may be cached for one hour (3600 s), while the other image
                // endpoints allow a day.
                resp.setResponseHeaders(mapOf("Access-Control-Allow-Origin" to "*", "Cache-Control" to "max-age=3600"))
                resp
            } else {
                WebResourceResponse("text/plain", null, 404, "No cover", null, ByteArrayInputStream(ByteArray(0)))
            }
        }

        // Podcast cover by artwork URL, cached under a hash of that URL.
        if (url.startsWith("https://appassets.androidplatform.net/studio/podcast-cover?")) {
            val artUrl = java.net.URLDecoder.decode(
                url.substringAfter("url=", "").substringBefore("&"), "UTF-8"
            )
            val repository = host.studioModel?.podcastRepository
            if (repository != null) {
                // Only URLs starting with "http" are fetched, which also admits "https". Any other
                // URL gives null bytes and falls through to the 404.
                val bytes = if (!artUrl.startsWith("http")) null else {
                    val key = MessageDigest.getInstance("SHA-256")
                        .digest(artUrl.toByteArray())
                        .take(12).joinToString("") { "%02x".format(it) } + ".jpg"
                    // Unlike server covers, fetched podcast art passes through scaleCover before
                    // it is cached.
                    repository.coverCache.getOrFetch(key, { repository.fetchCover(artUrl) }, { repository.scaleCover(it) })
                }
                if (bytes != null) {
                    val resp = WebResourceResponse("image/jpeg", null, ByteArrayInputStream(bytes))
                    resp.setResponseHeaders(mapOf("Access-Control-Allow-Origin" to "*", "Cache-Control" to "max-age=86400"))
                    return resp
                }
            }
            return WebResourceResponse("text/plain", null, 404, "No cover", null, ByteArrayInputStream(ByteArray(0)))
        }

        // Phone album cover art by album id.
        if (url.startsWith("https://appassets.androidplatform.net/studio/album-art?")) {
            // A missing or non-numeric album id returns null, while a valid id with no art gets a
            // 404.
            val albumId = url.substringAfter("id=", "").substringBefore("&").toLongOrNull()
                ?: return null
            val bytes = host.studioModel?.albumArt?.load(albumId)
            return if (bytes != null) {
                val resp = WebResourceResponse("image/jpeg", null, ByteArrayInputStream(bytes))
                resp.setResponseHeaders(
                    mapOf("Access-Control-Allow-Origin" to "*", "Cache-Control" to "max-age=86400")
                )
                resp
            } else {
                WebResourceResponse("text/plain", null, 404, "No cover", null, ByteArrayInputStream(ByteArray(0)))
            }
        }

        // Only intercept URLs that hit the studio asset path
        if (url.startsWith("https://appassets.androidplatform.net/studio/")) {
            // Strip the path prefix and the query string.
            val rawPath = url.substringAfter("https://appassets.androidplatform.net/studio/")
                .substringBefore("?")
            // For example, ".../studio/" and ".../studio/?x=1" both map to "index.html", and
            // ".../studio/js/app.js?v=2" maps to "js/app.js".
            val relative = if (rawPath.isEmpty()) "index.html" else rawPath

            // Path traversal guard
            if (relative.contains("..")) return null

            // Saved files have their own loader.
            if (relative.startsWith("saves/")) {
                // loadSavedResponse builds the whole response for saved files, including what
                // happens when a file is not found.
                return loadSavedResponse(host.context, relative)
            }

            // ROMs the user imported into the app.
            if (relative.startsWith("roms-imported/")) {
                // Plus signs are escaped before decoding so a literal "+" in a file name survives.
                // For example, "a+b.bin" becomes "a%2Bb.bin" and decodes back to "a+b.bin" instead
                // of "a b.bin". If decoding throws, the undecoded path is used.
                val localName = try { java.net.URLDecoder.decode(relative.replace("+", "%2B"), "UTF-8") } catch (_: Exception) { relative }
                val source = try {
                    // If findImportedRom does not resolve the name, the non-null assertion throws.
                    // That exception and any read error are caught, logged as MISSING, and the
                    // request returns null.
                    RomFiles.findImportedRom(host.context, localName)!!.readBytes()
                } catch (_: Exception) {
                    Log.w("StudioWebView", "MISSING $relative"); return null
                }
                val r = WebResourceResponse("application/octet-stream", "utf-8", ByteArrayInputStream(source))
                r.setResponseHeaders(mapOf("Access-Control-Allow-Origin" to "*", "Cache-Control" to "no-cache"))
                return r
            }

            // All remaining paths are read from the "web/" asset folder. A missing asset is logged
            // and returns null.
            val assetPath = "web/$relative"

            val bytes: ByteArray
            try {
                bytes = host.context.assets.open(assetPath).use { it.readBytes() }
            } catch (_: Exception) {
                Log.w("StudioWebView", "MISSING $assetPath")
                return null
            }

            val mime = mimeTypeOf(assetPath)
            Log.d("StudioWebView", "served $relative ($mime, ${bytes.size} bytes)")

            // The shell page gets the native script and the system bar sizes (in dp)
            // injected at the start of its <head>.
            if (relative == "index.html") {
                // Insets are converted from pixels to dp. For example, a 63 px bar at density
                // 2.625 gives 24 dp and a footer of 128. When the root view has no insets yet,
                // each size falls back to 24.
                val bottom = ViewCompat.getRootWindowInsets(host)
                    ?.getInsets(WindowInsetsCompat.Type.navigationBars())
                    ?.let { (it.bottom / host.resources.displayMetrics.density).toInt() } ?: 24
                val footer = bottom + 104
                val top = ViewCompat.getRootWindowInsets(host)
                    ?.getInsets(WindowInsetsCompat.Type.statusBars())
                    ?.let { (it.top / host.resources.displayMetrics.density).toInt() } ?: 24
                // The values object comes before the native-chrome.js script tag, so it already
                // exists when that script runs.
                val chromeScript = "<script>window.NATIVE_CHROME={chrome:96,footer:$footer,top:$top,bottom:$bottom};</script>" +
                    "<script src=\"native-chrome.js\"></script>"
                // Both injections are placed right after the first "<head>" text, with
                // buildNativeScript's output ahead of the chrome values.
                val html = String(bytes, Charsets.UTF_8)
                    .replaceFirst("<head>", "<head>${buildNativeScript()}$chromeScript")
                val htmlBytes = html.toByteArray(Charsets.UTF_8)
                val resp = WebResourceResponse(mime, "utf-8", htmlBytes.inputStream())
                // Content-Length is taken from the re-encoded HTML, because the injection makes it
                // larger than the original asset.
                resp.setResponseHeaders(mapOf(
                    "Cache-Control" to "no-cache",
                    "Content-Length" to htmlBytes.size.toString()
                ))
                return resp
            }

            // Other assets are served as read, with a CORS header and no-cache, so the WebView
            // revalidates them instead of reusing a stored copy.
            val resp = WebResourceResponse(mime, "utf-8", bytes.inputStream())
            resp.setResponseHeaders(mapOf(
                "Access-Control-Allow-Origin" to "*",
                "Cache-Control" to "no-cache",
                "Content-Length" to bytes.size.toString()
            ))
            return resp
        }

        // Requests outside the studio origin get null and go through the WebView's normal loading.
        return null
    }
}
