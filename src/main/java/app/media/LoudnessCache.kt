package app.media

import android.content.Context
import android.net.Uri
import androidx.media3.common.PostedTask
import h1.s_2
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * The store file lives in filesDir, so it is private to the app and is not removed by cache
 * clearing.
 */
internal class LoudnessCache(val context: Context) {
    val jsonStore = s_2(File(context.filesDir, "loudness.json"))
    /**
     * One worker thread, so queued loudness jobs run one at a time in submission order.
     */
    val executor: ExecutorService = Executors.newSingleThreadExecutor(NamedThreadFactory(0))

    // callbacks waiting for a result, keyed by url
    val waiters = HashMap<String, MutableList<(LoudnessLevel?) -> Unit>>()

    @Volatile
    var levels: Map<String, LoudnessLevel> = emptyMap()

    companion object {
        @Volatile
        @JvmField
        var instance: LoudnessCache? = null

        @JvmStatic
        fun isLocalUrl(url: String): Boolean =
            url.startsWith("content://") || url.startsWith("file://")

        /** Guards the creation of [instance]. */
        val lock = Any()
    }

    /** Returns "uri|size" for the given uri, or null when it can't be opened. */
    fun fileKey(uri: String): String? {
        return runCatching {
            // This returns null from fileKey itself, not just from the runCatching block. Any
            // exception thrown while opening also yields null.
            val descriptor = context.contentResolver.openFileDescriptor(Uri.parse(uri), "r") ?: return null
            // Adding the size means the same uri gets a new key when the file's length changes.
            val size = descriptor.use { it.statSize }
            "$uri|$size"
        }.getOrNull()
    }

    /**
     * Only the first request for a url schedules a job. Later callers only join its waiter list.
     */
    fun requestLevel(url: String, callback: (LoudnessLevel?) -> Unit) {
        synchronized(waiters) {
            val pending = waiters[url]
            if (pending != null) {
                // a job for this url is already queued
                pending.add(callback)
                return
            }
            waiters[url] = mutableListOf(callback)
        }
        executor.execute(PostedTask(this, url, 19))
    }

    fun isLocalUri(uri: String): Boolean = isLocalUrl(uri)

    /** The key the stored loudness of [uri] is kept under. */
    fun fingerprint(uri: String): String? = fileKey(uri)

    fun enqueue(uri: String, callback: (LoudnessLevel?) -> Unit) = requestLevel(uri, callback)
}
