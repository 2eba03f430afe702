/*
 * Downloads a URL into a file under dir and streams the body to disk in 64 KiB chunks. The file is
 * named after name, with an extension taken from the response headers and path. The blocking
 * OkHttp call runs on the caller's thread. The scope receiver lets each loop pass check for
 * cancellation. progress receives a whole percentage each time that number changes.
 */
package app.media

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import okhttp3.Request

internal suspend fun CoroutineScope.audioDownload(
    dir: File,
    url: String,
    name: String,
    progress: suspend (Int) -> Unit,
): File {
    dir.mkdirs()
    val req = Request.Builder().url(url)
        .header("User-Agent", "Stonepod/1.0 (contact.example)").build()
    return httpClient.newCall(req).execute().use { resp ->
        if (!resp.isSuccessful) throw IOException("HTTP ${resp.code}")
        val body = resp.body ?: throw IOException("empty")
        // Pick the file extension from Content-Disposition first, then from the
        // final URL path and the Content-Type.
        val contentType = body.contentType()?.toString() ?: ""
        val responseUrl = resp.request.url
        val urlExt = responseUrl.encodedPath.lowercase()
        val disposition = (resp.header("Content-Disposition") ?: "")
        // A header such as attachment; filename="ep.MP3" yields mp3. A name without a dot yields
        // an empty string, which matches no case below.
        val dispositionExt = disposition.replace("filename=", "").replace("\"", "")
            .substringAfterLast('.', "").lowercase()
        val ext = when {
            // Check Content-Disposition for an explicit extension hint first
            dispositionExt in setOf("mp3", "m4a", "flac", "ogg", "opus", "wav", "aif", "aiff", "m4b") -> dispositionExt
            // AAC / MP4 audio
            urlExt.endsWith(".m4a") || contentType.contains("mp4") || contentType.contains("m4a") || contentType.contains("aac") -> "m4a"
            contentType.contains("flac") -> "flac"
            contentType.contains("ogg") -> "ogg"
            else -> "mp3"
        }
        val file = File(dir, "$name.$ext")
        val total = body.contentLength()
        var copied = 0L
        var lastReported = -1
        body.byteStream().use { input ->
            FileOutputStream(file).use { output ->
                val buf = ByteArray(64 * 1024)
                while (true) {
                    ensureActive() // cancelling the scope stops the download
                    val n = input.read(buf)
                    if (n < 0) break
                    output.write(buf, 0, n)
                    copied += n
                    // With an unknown length, total is -1 or 0 and every report is 0. Otherwise
                    // 32768 of 65536 bytes gives 50.
                    val pct = if (total > 0) (copied * 100 / total).toInt() else 0
                    // Reporting only on change means a download of known length makes one call per
                    // whole percent, not one per chunk.
                    if (pct != lastReported) { lastReported = pct; progress(pct) }
                }
            }
        }
        file
    }
}
