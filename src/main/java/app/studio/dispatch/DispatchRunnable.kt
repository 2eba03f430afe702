/*
 * Posted task that picks its work by kind and casts target, first and second to the types that
 * work needs, so a mismatched kind and argument set fails with a ClassCastException. The kinds
 * cover scheduling a transport event on a backend, forwarding to media3 or helper dispatch calls,
 * and loading an emoji font through an executor. Others tear down a device connection, stream an
 * archive entry into a pipe, detach a layout listener, or apply results to player, podcast, device
 * and bridge state. Several kinds first check that the target still holds the same player or URL.
 */
package app.studio.dispatch

import a6.g_2
import android.os.ParcelFileDescriptor
import android.util.Log
import android.view.View
import androidx.media3.common.Format
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.DecoderReuseEvaluation
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.audio.AudioRendererEventListener
import androidx.media3.exoplayer.drm.DrmSessionEventListener
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.preload.BasePreloadManager
import androidx.media3.exoplayer.source.preload.PreloadException
import com.google.common.util.concurrent.f0_2
import com.google.common.util.concurrent.l0
import com.google.common.util.concurrent.r_2
import com.google.common.util.concurrent.w_2
import com.zalvimex.studio.IPodFileProvider
import com.zalvimex.studio.MainActivity
import com.zalvimex.studio.Bridge
import s3.k_2
import s3.l_2
import s3.p_2
import app.media.ArchiveSource
import studio.ConnectionHandle
import studio.DeviceInfoModel
import app.media.EmbeddedWebView
import app.media.IPodConnection
import app.media.ImageFadeRunnable
import app.media.LayoutSettleListener
import app.media.Localizer
import studio.PlaybackError
import app.media.PlaybackRepository
import app.media.PodcastRepository
import app.media.TrackEntry
import app.playlist.store.h_2
import app.playlist.store.i_2
import java.util.concurrent.ThreadPoolExecutor

/**
 * [Runnable] that performs one of several posted tasks on [target] with
 * [first] and [second]; [kind] selects the task.
 */
class DispatchRunnable(
    val target: Any?,
    val first: Any?,
    val second: Any?,
    val kind: Int,
) : Runnable {

    /**
     * Builds a kind 0 task from the scheduler, transport context and event.
     */
    constructor(scheduler: a5.c_2, transportContext: i_2, callback: w_2, event: h_2) :
        this(scheduler, transportContext, event, 0)

    /**
     * Builds a kind 8 task that copies entry from source into descriptor.
     */
    constructor(provider: IPodFileProvider, source: ArchiveSource, entry: TrackEntry, descriptor: ParcelFileDescriptor) :
        this(source, entry, descriptor, 8)

    override fun run() {
        when (kind) {
            0 -> {
                val scheduler = target as a5.c_2
                val transportContext = first as i_2
                val backendName = transportContext.a
                val event = second as h_2
                val logger = a5.c_2.f
                try {
                    // Looks up the backend by the context's name; when none is found, a warning is
                    // logged and nothing is scheduled.
                    val backend = scheduler.c.a(backendName)
                    if (backend == null) {
                        val message = "Transport backend '$backendName' is not registered"
                        logger.warning(message)
                        IllegalArgumentException(message)
                    } else {
                        // The backend's transformed event, not the original, is wrapped with the
                        // scheduler and context and passed to scheduler.e.
                        val decoratedEvent = (backend as s4.c_2).a(event)
                        val guard = scheduler.e
                        (guard as c5.h_2).e(a5.b_2(scheduler, transportContext, decoratedEvent, 0))
                    }
                } catch (e: Exception) {
                    // Any exception during lookup or scheduling is logged, not rethrown.
                    logger.warning("Error scheduling event " + e.message)
                }
            }
            1 -> Util.c(target as f0_2, first as l0, second as r_2)
            2 -> Util.a(target as l0, first as Runnable, second)
            3 -> AudioRendererEventListener.EventDispatcher.h(
                target as AudioRendererEventListener.EventDispatcher,
                first as Format,
                second as DecoderReuseEvaluation,
            )
            4 -> DrmSessionEventListener.EventDispatcher.e(
                target as DrmSessionEventListener.EventDispatcher,
                first as DrmSessionEventListener,
                second as Exception,
            )
            5 -> BasePreloadManager.d(
                target as BasePreloadManager<*>,
                first as PreloadException,
                second as MediaSource,
            )
            6 -> {
                val config = target as l_2
                val callback = first as g_2
                val executor = second as ThreadPoolExecutor
                // A missing font provider throws into the catch below, so every failure reaches
                // callback.O and shuts the executor down.
                try {
                    val provider = a.a_2.n(config.a)
                        ?: throw RuntimeException("EmojiCompat font provider not available on this device.")
                    val loader = provider.b as p_2
                    // The executor is set while holding loader.d, before the load starts on it.
                    synchronized(loader.d) {
                        loader.f = executor
                    }
                    (provider.b as s3.h_2).a(k_2(callback, executor))
                } catch (e: Throwable) {
                    callback.O(e)
                    executor.shutdown()
                }
            }
            7 -> {
                val iPod = target as IPodConnection
                val path = first as String
                val channel = (second as ConnectionHandle).channel
                // Release and close are wrapped separately, so a failing release still lets close
                // run and the status update.
                runCatching { channel.release() }
                runCatching { channel.close() }
                iPod.setStatus(path)
                iPod.onUnmountMessage?.invoke(path)
            }
            8 -> {
                val source = target as ArchiveSource
                val entry = first as TrackEntry
                val descriptor = second as ParcelFileDescriptor
                // Copies the entry into the pipe; any failure is logged and not rethrown.
                runCatching {
                    // use closes both streams whether the copy succeeds or fails; data moves
                    // through a 65536-byte buffer.
                    source.openStream(entry).use { input ->
                        ParcelFileDescriptor.AutoCloseOutputStream(descriptor).use { output ->
                            input.copyTo(output, 65536)
                        }
                    }
                }.onFailure { e ->
                    Log.e("DispatchRunnable", "Archive entry copy failed", e)
                    // closeWithError lets the reading side see a failure instead of a normal end
                    // of data.
                    runCatching { descriptor.closeWithError(e.toString()) }
                }
            }
            9 -> {
                val activity = target as MainActivity
                val listener = first as LayoutSettleListener
                val onSettle = second as ImageFadeRunnable
                // The listener is removed before onSettle runs, so later layout changes no longer
                // reach it.
                activity.webView.removeOnLayoutChangeListener(listener)
                onSettle.run()
            }
            10 -> {
                val activity = target as MainActivity
                val player = first as ExoPlayer
                val reset = second as u7.TwoValueStep
                // Skips the reset if the activity has since swapped players or playback is
                // running.
                if (activity.exoPlayer === player && !player.isPlaying) {
                    reset.invoke()
                }
            }
            11 -> {
                val activity = target as MainActivity
                val listener = first as LayoutSettleListener
                val onSettle = second as ImageFadeRunnable
                activity.webView.removeOnLayoutChangeListener(listener)
                // Same steps as kind 9.
                onSettle.run()
            }
            12 -> {
                // Results for a URL other than repo.currentUrl are dropped, and nothing is sent
                // when no listener is set.
                val repo = target as PodcastRepository
                val url = first as String
                val src = second as ByteArray?
                if (repo.currentUrl == url) {
                    repo.listener?.invoke(
                        PlaybackError(
                            title = repo.title,
                            kind = repo.kind,
                            artwork = repo.artwork,
                            preparedArtwork = src,
                        )
                    )
                }
            }
            13 -> {
                val model = target as DeviceInfoModel
                val name = first as String
                val udid = second as String
                // Name and udid are set together as one Pair value.
                model.deviceInfo.value = Pair(name, udid)
            }
            14 -> {
                val bridge = target as Bridge
                val json = first as String
                val view: View = second as EmbeddedWebView
                try {
                    // A failing message is logged in full and shown as a toast cut to its first
                    // 120 characters.
                    bridge.postMessage(json)
                } catch (e: Exception) {
                    Log.e("StudioWebView", "Bridge message failed: $json", e)
                    Localizer.showToast(view.context, "bridge " + json.take(120) + ": " + e)
                }
            }
            else -> {
                val r = target as PlaybackRepository
                val player = first as ExoPlayer
                val art = second as ByteArray?
                if (r.player === player && art != null) {
                    // Applied only if the repository still uses this player and art is non-null;
                    // the position is then reported.
                    r.artwork = art
                    r.reportPosition()
                }
            }
        }
    }
}
