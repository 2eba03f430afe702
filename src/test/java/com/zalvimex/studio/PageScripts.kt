package com.zalvimex.studio

import android.os.Looper
import org.robolectric.Shadows.shadowOf

/** Runs the main looper task by task, keeping each script the app runs in the page, until [done] holds (about 5 s at most). */
fun pageScripts(activity: MainActivity, done: (List<String>) -> Boolean): List<String> {
    val web = shadowOf(activity.webView)
    val looper = shadowOf(Looper.getMainLooper())
    val scripts = ArrayList<String>()
    repeat(250) {
        while (!looper.isIdle) {
            looper.runOneTask()
            web.lastEvaluatedJavascript?.let { if (scripts.isEmpty() || it !== scripts.last()) scripts += it }
        }
        if (done(scripts)) return scripts
        Thread.sleep(20)
    }
    return scripts
}

/** A GET of [url] as the web view makes it, for its client to serve. */
fun webRequest(url: String, mainFrame: Boolean = false): android.webkit.WebResourceRequest = object : android.webkit.WebResourceRequest {
    override fun getUrl(): android.net.Uri = android.net.Uri.parse(url)
    override fun isForMainFrame() = mainFrame
    override fun isRedirect() = false
    override fun hasGesture() = false
    override fun getMethod() = "GET"
    override fun getRequestHeaders(): Map<String, String> = emptyMap()
}

/** A 300×300 JPEG of one [color], for a cover. */
fun solidJpeg(color: Int): ByteArray = java.io.ByteArrayOutputStream().also {
    android.graphics.Bitmap.createBitmap(300, 300, android.graphics.Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, it)
}.toByteArray()

/** The cover the page's ipod-art URL serves for the iPod song [id] (from the ArtworkDB). */
fun ipodArt(activity: MainActivity, id: Long): android.graphics.Bitmap = android.graphics.BitmapFactory.decodeStream(
    activity.webView.webViewClient.shouldInterceptRequest(activity.webView, webRequest("https://appassets.androidplatform.net/studio/ipod-art?id=$id"))!!.data,
)
