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
 * Runs one of several posted tasks chosen by kind on a and b; each kind casts them to the types it
 * expects.
 */
class o_2(@JvmField val a: Any?, @JvmField val b: Any?, @JvmField val kind: Int) : Runnable {

    /** Writes bytes into the pipe's write end for a cover provider, then closes it. */
    constructor(provider: Any?, writer: ParcelFileDescriptor, bytes: ByteArray) : this(writer, bytes, 25)

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (kind) {
            9 -> ViewTranslationHelper.handleTranslationResponses(
                a as app.translation.d_2, b as LongSparseArray<ViewTranslationResponse>,
            )
            // The alarm-sound test ends after its time unless another sound has replaced it.
            // The loudness cache's measurement of a queued song: kept for this run and in its store, then handed to
            // those waiting for it (null when the song can't be decoded).
            19 -> {
                val cache = a as app.media.LoudnessCache
                val url = b as String
                val level = runCatching { ui.measureLevels(cache.context, android.net.Uri.parse(url), url.substringAfterLast('/')) }.getOrNull()
                    ?.let { app.media.LoudnessLevel(it.peak!!, it.rms, null, null) }
                if (level != null) {
                    cache.levels = cache.levels + (url to level)
                    cache.fingerprint(url)?.let { cache.jsonStore.store(it, level.trackLufs) }
                }
                synchronized(cache.waiters) { cache.waiters.remove(url) }?.forEach { it(level) }
            }
            20 -> {
                val activity = a as MainActivity
                if (activity.mediaPlayer === b as MediaPlayer) {
                    activity.releaseMedia()
                    activity.setKeepAwake(false)
                }
            }
            21 -> (a as ViewGroup).removeView(b as View)
            22 -> {
                val activity = a as MainActivity
                if (activity.exoPlayer === b as ExoPlayer) {
                    activity.releaseMedia()
                    activity.setKeepAwake(false)
                }
            }
            23 -> (a as Activity).startActivity(b as Intent)
            24 -> (b as () -> Any?)()
            // Writing fails quietly when the reader has gone away.
            25 -> runCatching {
                ParcelFileDescriptor.AutoCloseOutputStream(a as ParcelFileDescriptor).use { it.write(b as ByteArray) }
            }
            else -> throw IllegalArgumentException("no task for kind $kind")
        }
    }
}
