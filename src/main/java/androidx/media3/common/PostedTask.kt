package androidx.media3.common

import android.app.Activity
import android.content.Intent
import android.media.MediaPlayer
import android.os.ParcelFileDescriptor
import android.util.LongSparseArray
import android.view.View
import android.view.ViewGroup
import android.view.translation.ViewTranslationResponse
import androidx.media3.exoplayer.ExoPlayer
import app.translation.ViewTranslationHelper
import com.zalvimex.studio.MainActivity

/**
 * Runs one of several posted tasks chosen by kind on first and second; each kind casts them to the types it
 * expects.
 */
class PostedTask(@JvmField val first: Any?, @JvmField val second: Any?, @JvmField val kind: Int) : Runnable {

    /** Writes bytes into the pipe's write end for a cover provider, then closes it. */
    constructor(provider: Any?, writer: ParcelFileDescriptor, bytes: ByteArray) : this(writer, bytes, 25)

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (kind) {
            9 -> ViewTranslationHelper.handleTranslationResponses(
                first as app.translation.d_2, second as LongSparseArray<ViewTranslationResponse>,
            )
            // The alarm-sound test ends after its time unless another sound has replaced it.
            // The loudness cache's measurement of a queued song: kept for this run and in its store, then handed to
            // those waiting for it (null when the song can't be decoded).
            19 -> {
                val cache = first as app.media.LoudnessCache
                val url = second as String
                val level = runCatching { ui.measureLevels(cache.context, android.net.Uri.parse(url), url.substringAfterLast('/')) }.getOrNull()
                    ?.let { app.media.LoudnessLevel(it.peak!!, it.rms, null, null) }
                if (level != null) {
                    cache.levels = cache.levels + (url to level)
                    cache.fingerprint(url)?.let { cache.jsonStore.store(it, level.trackLufs) }
                }
                synchronized(cache.waiters) { cache.waiters.remove(url) }?.forEach { it(level) }
            }
            20 -> {
                val activity = first as MainActivity
                if (activity.mediaPlayer === second as MediaPlayer) {
                    activity.releaseMedia()
                    activity.setKeepAwake(false)
                }
            }
            21 -> (first as ViewGroup).removeView(second as View)
            22 -> {
                val activity = first as MainActivity
                if (activity.exoPlayer === second as ExoPlayer) {
                    activity.releaseMedia()
                    activity.setKeepAwake(false)
                }
            }
            23 -> (first as Activity).startActivity(second as Intent)
            24 -> (second as () -> Any?)()
            // Writing fails quietly when the reader has gone away.
            25 -> runCatching {
                ParcelFileDescriptor.AutoCloseOutputStream(first as ParcelFileDescriptor).use { it.write(second as ByteArray) }
            }
            else -> throw IllegalArgumentException("no task for kind $kind")
        }
    }
}
