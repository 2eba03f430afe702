package app.media

import android.content.Context
import java.io.File
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

private val downloads = OkHttpClient()

/**
 * Downloads [url] into [file], telling [onBytes] the bytes read so far and the total when the server gives it; a
 * download stopped or failed leaves no file. [title] names it in the error.
 */
private suspend fun download(file: File, url: String, title: String, onBytes: suspend (Long, Long?) -> Unit): File = withContext(Dispatchers.IO) {
    try {
        downloads.newCall(Request.Builder().url(url).build()).execute().use { response ->
            val body = response.body
            if (!response.isSuccessful || body == null) throw IOException("$title: HTTP ${response.code}")
            val total = body.contentLength().takeIf { it > 0 }
            file.parentFile?.mkdirs()
            body.byteStream().use { input ->
                file.outputStream().use { output -> MediaUtils2.copyStream(input, output) { read -> onBytes(read, total) } }
            }
        }
        file
    } catch (e: Throwable) {
        file.delete()
        throw e
    }
}

/** Downloads [url] into [file], reporting the percentage done (0 while the size is unknown). */
suspend fun fetchToFile(file: File, url: String, title: String, report: suspend (Int) -> Unit): File =
    download(file, url, title) { read, total -> report(if (total != null) (read * 100 / total).toInt() else 0) }

/**
 * Downloads [url] into the app's cache as [folder]/[name], with the address's extension so its format is known;
 * [onProgress] gets the bytes read and the total when known.
 */
suspend fun downloadToCache(context: Context, url: String, folder: String, name: String, onProgress: (Long, Long?) -> Unit): File {
    val extension = android.net.Uri.parse(url).lastPathSegment.orEmpty().substringAfterLast('.', "")
    val file = File(File(context.cacheDir, folder), if (extension.isEmpty()) name else "$name.$extension")
    return download(file, url, name) { read, total -> withContext(Dispatchers.Main) { onProgress(read, total) } }
}
