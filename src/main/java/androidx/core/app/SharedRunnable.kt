/*
 * Runs one of many unrelated small jobs: run() switches on kind and casts arg to the type that
 * branch needs. Most branches make a single call or update a few fields on the object they
 * receive. The longer branches relaunch an activity, report text changes between two snapshots of
 * a node map, apply queued keyboard commands, and build an emoji typeface. Kind 23 accepts socket
 * connections and starts a thread for each one that runs a new instance with kind 24. That
 * instance calls serveSocket, which returns the media shared through CastServer over HTTP, with
 * optional byte-range support.
 */
package androidx.core.app

import android.app.Activity
import android.os.Build
import android.os.Trace
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector
import androidx.media3.exoplayer.source.preload.DefaultPreloadManager
import androidx.media3.exoplayer.video.PlaybackVideoGraphWrapper
import com.zalvimex.studio.AlarmService
import com.zalvimex.studio.CarMediaService
import app.AlarmTask
import app.CastServer
import app.MediaButtonHandler
import app.MusicLibrary
import app.PlaybackQueue
import app.ReloadablePage
import app.WebViewHolder
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.ServerSocket
import java.net.Socket
import java.util.regex.Pattern

/**
 * Runs one of several unrelated tasks chosen by kind; arg is the single argument, cast to whatever type
 * that task expects, so kind and arg must be paired correctly or the cast throws.
 */
class SharedRunnable(@JvmField val kind: Int, @JvmField val arg: Any?) : Runnable {
    override fun run() {
        // Branches do not share state with each other, and no branch keeps state in this object,
        // so one instance can be posted again to repeat the same job.
        when (kind) {
            0 -> {
                val activity = arg as Activity
                // A finishing activity is left alone, so posting this job late never revives an
                // activity that is being torn down.
                if (!activity.isFinishing) {
                    val mainHandler = d_2.g
                    val relaunchMethod = d_2.f
                    val sdk = Build.VERSION.SDK_INT
                    // From API 28 on, the platform recreate() is used directly and no reflection
                    // is attempted.
                    if (sdk >= 28) {
                        activity.recreate()
                    } else {
                        // Before API 28, relaunch the activity through its ActivityThread by reflection
                        if ((sdk != 26 && sdk != 27 || relaunchMethod != null) && (d_2.e != null || d_2.d != null)) {
                            try {
                                val token = d_2.c.get(activity)
                                // The second reflective read is made only when a token was found,
                                // so a null token never reaches the relaunch call.
                                val activityThread = if (token != null) d_2.b.get(activity) else null
                                if (token != null && activityThread != null) {
                                    val application = activity.application
                                    val callbacks = c_2(activity)
                                    // The callbacks are registered before the relaunch so they are
                                    // in place while the activity is rebuilt.
                                    application.registerActivityLifecycleCallbacks(callbacks)
                                    mainHandler.post(com.google.common.util.concurrent.v_2(callbacks, token, 1))
                                    try {
                                        if (sdk == 26 || sdk == 27) {
                                            // Arguments are passed positionally to a reflected
                                            // method; their count and order must match that
                                            // method's signature, or invoke throws and the catch
                                            // falls back to recreate().
                                            relaunchMethod!!.invoke(
                                                activityThread, token, null, null, 0, false, null, null, false, false
                                            )
                                        } else {
                                            activity.recreate()
                                        }
                                    } finally {
                                        // Posted in finally, so this follow-up task is queued even
                                        // when the relaunch throws.
                                        mainHandler.post(com.google.common.util.concurrent.v_2(application, callbacks, 2))
                                    }
                                    // Returning here prevents the plain recreate() below from
                                    // running a second time after a successful reflective
                                    // relaunch.
                                    return
                                }
                            } catch (ignored: Throwable) {
                                // fall back to a plain recreate below
                            }
                        }
                        // Reached when the reflective path is not allowed, when its reads return
                        // null, or when it throws.
                        activity.recreate()
                    }
                }
            }
            1 -> {
                val owner = arg as androidx.lifecycle.g0_2
                val lifecycleRegistry = owner.i
                // ON_PAUSE is sent only when counter e is zero. ON_STOP is sent only when d is
                // also zero and f was set, so a stop is never dispatched without a pause first.
                if (owner.e == 0) {
                    owner.f = true
                    lifecycleRegistry.c(androidx.lifecycle.o_2.ON_PAUSE)
                }
                if (owner.d == 0 && owner.f) {
                    lifecycleRegistry.c(androidx.lifecycle.o_2.ON_STOP)
                    owner.g = true
                }
            }
            2 -> DefaultAnalyticsCollector.Q(arg as DefaultAnalyticsCollector)
            3 -> DefaultPreloadManager.h(arg as DefaultPreloadManager)
            4 -> PlaybackVideoGraphWrapper.b(arg as PlaybackVideoGraphWrapper)
            5 -> {
                val holder = arg as b5.i_2
                (holder.g as c5.h_2).e(a1.i_2(12, holder))
            }
            6 -> {
                val reporter = arg as c.j
                // The pending runnable runs at most once and is then cleared. If run() throws, e
                // keeps its value.
                val pending = reporter.e
                if (pending != null) {
                    pending.run()
                    reporter.e = null
                }
            }
            7 -> c.n_2.b(arg as c.n_2)
            8 -> {
                val view = arg as c2.y_2
                view.w0 = false
                // The stored event must be present and must be a hover exit (masked action 10);
                // anything else throws instead of being passed to D.
                val motionEvent = view.q0_3!!
                if (motionEvent.actionMasked != 10) {
                    throw IllegalStateException("The ACTION_HOVER_EXIT event was not cleared.")
                }
                view.D(motionEvent)
            }
            9 -> {
                val owner = arg as c2.k0_2
                // Each step is wrapped in its own trace section, and the finally blocks close each
                // section even if the step throws.
                Trace.beginSection("measureAndLayout")
                try {
                    owner.d.q(true)
                } finally {
                    Trace.endSection()
                }
                Trace.beginSection("checkForSemanticsChanges")
                try {
                    owner.n()
                } finally {
                    Trace.endSection()
                }
                // J is cleared only after both steps return normally.
                owner.J = false
            }
            10 -> {
                val manager = arg as e1.d_2
                // All of the work below, including the reset of s at the end, happens only when
                // d() returns true.
                val changed = manager.d()
                val previousNodes = manager.q
                val view = manager.d
                if (changed) {
                    view.q(true)
                    manager.h(view.semanticsOwner.a(), manager.r)
                    manager.f(view.semanticsOwner.a(), manager.r)
                    // Walk the occupied slots of the current node map and report text changes
                    val currentNodes = manager.c()
                    val keys = currentNodes.b
                    val metadata = currentNodes.a
                    // The metadata array packs eight one-byte slot tags into each long. The scan
                    // visits groups 0 to size-2.
                    val lastGroup = metadata.size - 2
                    if (lastGroup >= 0) {
                        var group = 0
                        while (true) {
                            var slots = metadata[group]
                            // For each byte, the expression keeps bit 7 only when bit 7 is set and
                            // bit 0 is clear. It therefore equals the all-high-bits mask only when
                            // no byte in the group has a clear high bit, and such groups are
                            // skipped.
                            if ((((slots.inv() shl 7) and slots) and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                                // For a group before the last, group-lastGroup is negative, its
                                // inverse is non-negative and ushr 31 gives 0, so 8 slots are
                                // read. For group == lastGroup, inv(0) is -1, so 1 is subtracted
                                // and 7 slots are read.
                                val slotCount = 8 - ((group - lastGroup).inv() ushr 31)
                                for (slot in 0 until slotCount) {
                                    // A tag below 128 (high bit clear) marks an occupied slot. Its
                                    // key sits at index group*8+slot in keys.
                                    if ((slots and 0xffL) < 128L) {
                                        val id = keys[(group shl 3) + slot]
                                        val oldNode = previousNodes.f(id) as c2.s2_2?
                                        val newNode = (currentNodes.f(id) as c2.t2_2?)?.a
                                        // Every occupied key is expected to have a value in
                                        // currentNodes; a missing one throws instead of being
                                        // skipped.
                                        if (newNode == null) {
                                            a.a_2.K("no value for specified key")
                                            throw NullPointerException()
                                        }
                                        val nodeId = newNode.g
                                        val config = newNode.d
                                        val props = config.d
                                        // A node with no earlier snapshot reports its first text
                                        // entry unconditionally. A node seen before reports only
                                        // when its first text entry differs from the old one.
                                        if (oldNode == null) {
                                            for (entry in config) {
                                                val key = entry.key
                                                val textKey = i2.q_2.u
                                                if (key == textKey) {
                                                    val list = props[textKey] as List<*>?
                                                    manager.g(nodeId, (list?.firstOrNull() as k2.f_2?).toString())
                                                }
                                            }
                                        } else {
                                            for (entry in config) {
                                                val key = entry.key
                                                val textKey = i2.q_2.u
                                                if (key == textKey) {
                                                    val oldList = oldNode.a.d[textKey] as List<*>?
                                                    val oldText = oldList?.firstOrNull() as k2.f_2?
                                                    val newList = props[textKey] as List<*>?
                                                    val newText = newList?.firstOrNull() as k2.f_2?
                                                    if (oldText != newText) {
                                                        manager.g(nodeId, newText.toString())
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // Shifting by 8 moves the next slot's tag into the low byte.
                                    slots = slots shr 8
                                }
                                // Only the last group reads fewer than 8 slots, so this ends the
                                // scan after that group.
                                if (slotCount != 8) {
                                    break
                                }
                            }
                            if (group == lastGroup) {
                                break
                            }
                            group++
                        }
                    }
                    // previousNodes is refilled below from the current map, so the next run
                    // compares against this snapshot.
                    previousNodes.a()
                    // Keep a copy of every current node for the next comparison
                    val refreshedNodes = manager.c()
                    val refreshedKeys = refreshedNodes.b
                    val values = refreshedNodes.c
                    val refreshedMetadata = refreshedNodes.a
                    val lastRefreshedGroup = refreshedMetadata.size - 2
                    if (lastRefreshedGroup >= 0) {
                        var group = 0
                        while (true) {
                            var slots = refreshedMetadata[group]
                            if ((((slots.inv() shl 7) and slots) and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                                val slotCount = 8 - ((group - lastRefreshedGroup).inv() ushr 31)
                                for (slot in 0 until slotCount) {
                                    if ((slots and 0xffL) < 128L) {
                                        val index = (group shl 3) + slot
                                        val id = refreshedKeys[index]
                                        val node = values[index] as c2.t2_2
                                        // Each stored entry pairs the node's a value with a fresh
                                        // manager.c() result.
                                        previousNodes.i(id, c2.s2_2(node.a, manager.c()))
                                    }
                                    slots = slots shr 8
                                }
                                if (slotCount != 8) {
                                    break
                                }
                            }
                            if (group == lastRefreshedGroup) {
                                break
                            }
                            group++
                        }
                    }
                    // The root snapshot r is replaced only after the per-node comparison, because
                    // h and f above were given the old r.
                    manager.r = c2.s2_2(view.semanticsOwner.a(), manager.c())
                    manager.s = false
                }
            }
            11 -> (arg as h4.f_2).k()
            12 -> (arg as h4.j).n = -1
            13 -> (arg as h4.b0_2).a()
            14 -> m0.n_2.a(arg as m0.n_2)
            15 -> {
                val view = arg as View
                val systemService = view.context.getSystemService("input_method") as InputMethodManager
                systemService.showSoftInput(view, 0)
            }
            16 -> {
                val inputService = arg as q2.c0_2
                val inputMethod = inputService.b
                inputService.n = null
                val commands = inputService.m
                // Commands are folded in queue order, so later commands override earlier ones. For
                // example, 1 then ShowKeyboard leaves startOrStop false, so the show request is
                // ignored and showKeyboard stays false.
                val size = commands.f
                var startOrStop: Boolean? = null
                var showKeyboard: Boolean? = null
                if (size > 0) {
                    val content = commands.d
                    var i = 0
                    do {
                        val command = content[i] as q2.b0_2
                        when (command.ordinal) {
                            0 -> {
                                startOrStop = true
                                showKeyboard = true
                            }
                            1 -> {
                                startOrStop = false
                                showKeyboard = false
                            }
                            // Ordinals 2 and 3 change showKeyboard only when no stop command has
                            // been seen earlier in the batch.
                            2, 3 -> if (startOrStop != false) {
                                showKeyboard = command == q2.b0_2.ShowKeyboard
                            }
                        }
                    } while (++i < size)
                }
                commands.h()
                // When the batch ends in a start state, input is restarted before the keyboard is
                // shown or hidden. In a stop state, the restart comes after.
                if (startOrStop == true) {
                    ((inputMethod.f as Lazy<*>).value as InputMethodManager).restartInput(inputMethod.e as View)
                }
                if (showKeyboard != null) {
                    if (showKeyboard) {
                        ((inputMethod.g as m3.s_2).e as a0.j0_2).C()
                    } else {
                        ((inputMethod.g as m3.s_2).e as a0.j0_2).v()
                    }
                }
                if (startOrStop == false) {
                    ((inputMethod.f as Lazy<*>).value as InputMethodManager).restartInput(inputMethod.e as View)
                }
            }
            17 -> {
                val loader = arg as s3.p_2
                // The check and the later result delivery both lock loader.d. When h is already
                // null, nothing is fetched.
                synchronized(loader.d) {
                    if (loader.h == null) {
                        return
                    }
                }
                try {
                    val font = loader.c()
                    val status = font.e
                    if (status == 2) {
                        synchronized(loader.d) {}
                    }
                    // Any status other than 0 becomes an exception, which the catch below routes
                    // to h.O.
                    if (status != 0) {
                        throw RuntimeException("fetchFonts result is not OK. ($status)")
                    }
                    Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                    val repo = try {
                        k5.e_2.m("TypefaceCompat.createFromFontInfo")
                        val typeface = try {
                            f3.e_2.a.B(loader.a, arrayOf(font), 0)
                        } finally {
                            Trace.endSection()
                        }
                        val buffer = k5.e_2.M(loader.a, font.a)
                        // A missing buffer or typeface counts as a failure and goes through the
                        // same error path.
                        if (buffer == null || typeface == null) {
                            throw RuntimeException("Unable to open file.")
                        }
                        Trace.beginSection("EmojiCompat.MetadataRepo.create")
                        try {
                            b5.i_2(typeface, k5.e_2.O(buffer))
                        } finally {
                            Trace.endSection()
                        }
                    } finally {
                        Trace.endSection()
                    }
                    // The repo is passed on only if h is still set when the lock is taken. b()
                    // runs after both success and failure.
                    synchronized(loader.d) {
                        loader.h?.P(repo)
                    }
                    loader.b()
                } catch (t: Throwable) {
                    synchronized(loader.d) {
                        loader.h?.O(t)
                    }
                    loader.b()
                }
            }
            18 -> {
                val alarmService = arg as AlarmService
                // The log text says the alarm stops after running unattended for 10 minutes.
                Log.i("WakeAlarm", "rang 10 minutes untouched: quiet")
                AlarmTask.execute(AlarmTask(alarmService, 0))
                // cleanUp runs before stopSelf, so the service releases its resources before it
                // asks to be stopped.
                alarmService.cleanUp()
                alarmService.stopSelf()
            }
            19 -> {
                val parentId = arg as String?
                val carMediaService = CarMediaService.instance
                // When no CarMediaService instance exists, the branch does nothing, even if
                // parentId is null.
                if (carMediaService != null) {
                    if (parentId == null) {
                        throw IllegalArgumentException("parentId cannot be null in notifyChildrenChanged")
                    }
                    val impl = carMediaService.d
                    (impl.e as e4.d_2).notifyChildrenChanged(parentId)
                    (impl.g as e4.o_2).j.post(com.google.common.util.concurrent.v_2(6, impl, parentId, false))
                }
            }
            20 -> {
                val queue = arg as PlaybackQueue
                val player = queue.player
                if (player != null) {
                    val currentMediaItemIndex = player.getCurrentMediaItemIndex()
                    val mediaItemCount = player.getMediaItemCount()
                    val nextIndex = currentMediaItemIndex + 1
                    // Keeps items 0 to the current index and removes the rest. For example, with
                    // index 2 and 5 items, removeMediaItems(3, 5) removes items 3 and 4. When the
                    // current item is the last one, nothing is removed.
                    if (mediaItemCount > nextIndex) {
                        player.removeMediaItems(nextIndex, player.getMediaItemCount())
                    }
                }
            }
            21 -> {
                val imageView = arg as ImageView
                val parent = imageView.parent
                // A view whose parent is not a ViewGroup, or that has no parent, is left in place.
                val group = parent as? ViewGroup
                group?.removeView(imageView)
            }
            22 -> {
                val handler = arg as MediaButtonHandler
                val presses = handler.pressCount
                // The count is reset before the callback runs, so presses made during the callback
                // start a new sequence.
                handler.pressCount = 0
                val onCommand = handler.onCommand
                onCommand?.invoke(
                    when {
                        presses >= 3 -> "previous"
                        presses == 2 -> "next"
                        handler.isPlaying -> "pause"
                        else -> "resume"
                    }
                )
            }
            23 -> {
                val server = arg as ServerSocket
                // Errors from accept are swallowed and the loop runs until the socket is closed.
                // Each accepted connection is served on its own thread, so a slow client does not
                // block new ones.
                while (!server.isClosed) {
                    runCatching {
                        val socket = server.accept()
                        Thread(SharedRunnable(24, socket), "cast-file").start()
                    }
                }
            }
            // Any exception while serving is discarded, and the socket is still closed by use.
            24 -> runCatching { serveSocket(arg as Socket) }
            25 -> {
                val owner = arg as sleep.SleepTimer
                // e is cleared before the callback runs, so the callback sees the timer as no
                // longer pending.
                owner.e = null
                val callback = owner.f as (() -> Unit)?
                callback?.invoke()
            }
            // Reloads the page held in arg.
            26 -> (arg as ReloadablePage).reload()
            27 -> {
                val library = arg as MusicLibrary
                // The three queries run in this fixed order, and their results are not kept.
                val queries = listOf(
                    { library.allSongs() },
                    { library.allAlbums() },
                    { library.allArtists() }
                )
                // Stop at the first query that fails
                for (query in queries) {
                    try {
                        query()
                    } catch (ex: Exception) {
                        break
                    }
                }
            }
            else -> {
                // Any kind outside 0 to 27, including negative values, reaches this branch. The
                // holder is marked not loaded after its view is destroyed.
                val holder = arg as WebViewHolder
                val webView = holder.webView
                webView?.destroy()
                holder.webView = null
                holder.loaded = false
            }
        }
    }

    // Serves the shared media over HTTP, honouring a single byte range
    private fun serveSocket(socket: Socket) {
        // use closes the socket on every return path below. The 30-second timeout bounds each
        // blocking read from a stalled client.
        socket.use {
            socket.soTimeout = 30000
            val br = BufferedReader(InputStreamReader(socket.getInputStream(), Charsets.UTF_8))
            // A connection closed before a request line arrives gets no response.
            val request = br.readLine() ?: return

            var range: String? = null
            // Headers are read up to the blank line that ends them. The Range name is matched
            // case-insensitively, and a later Range header overrides an earlier one.
            while (true) {
                val line = br.readLine()
                if (line == null || line.isEmpty()) break
                if (line.startsWith("Range:", true)) {
                    range = line.substring(line.indexOf(':') + 1).trim()
                }
            }

            val parts = request.split(" ")
            val out = socket.getOutputStream()
            val media = CastServer.sharedMedia

            // The path must match media.first after leading slashes and any query are removed. For
            // example, "GET /song.mp3?t=1 HTTP/1.1" is compared as "song.mp3".
            if (parts.size < 2 || media == null || parts[1].trimStart('/').substringBefore('?') != media.first) {
                CastServer.sendStatus(out, "404 Not Found")
                return
            }

            // methodOk is true only for HEAD, and then only headers are sent. Every other method
            // also gets the body.
            val methodOk = parts[0] == "HEAD"

            val len = runCatching {
                CastServer.app.contentResolver.openAssetFileDescriptor(media.second, "r")?.use { it.length }
            }.getOrNull()?.takeIf { it > 0 }
            if (len == null) {
                CastServer.sendStatus(out, "404 Not Found")
                return
            }

            var start = 0L
            var end = len - 1
            var partial = false

            // find() uses only the first range. With len 1000: "bytes=100-199" gives 100 to 199,
            // "bytes=100-" gives 100 to 999, "bytes=900-5000" clamps to 900 to 999, and "bytes=-"
            // keeps 0 to 999 but still sends 206.
            val m = Pattern.compile("bytes=(\\d*)-(\\d*)").matcher(range ?: "")
            if (m.find()) {
                partial = true
                val s = m.group(1) ?: ""
                val e = m.group(2) ?: ""
                if (s.isNotEmpty()) {
                    // A start too large for a long becomes Long.MAX_VALUE, which the check below
                    // turns into a 416.
                    start = s.toLongOrNull() ?: Long.MAX_VALUE
                    if (e.isNotEmpty()) end = minOf(e.toLongOrNull() ?: end, end)
                } else if (e.isNotEmpty()) {
                    // A suffix range takes the last n bytes. With len 1000, "bytes=-200" gives
                    // start 800, and "bytes=-5000" is clamped to start 0.
                    start = maxOf(0L, len - (e.toLongOrNull() ?: len))
                }
            }

            // With len 1000, "bytes=1000-" gives start 1000 and end 999, so the request is
            // refused.
            if (start > end) {
                CastServer.sendStatus(out, "416 Range Not Satisfiable")
                return
            }

            val sb = StringBuilder()
            sb.append(if (partial) "HTTP/1.1 206 Partial Content\r\n" else "HTTP/1.1 200 OK\r\n")
            sb.append("Content-Type: ${media.third}\r\n")
            sb.append("Accept-Ranges: bytes\r\n")
            // The length is inclusive: range 100 to 199 gives 100 bytes.
            sb.append("Content-Length: ${end - start + 1}\r\n")
            if (partial) sb.append("Content-Range: bytes $start-$end/$len\r\n")
            sb.append("Access-Control-Allow-Origin: *\r\n")
            sb.append("Connection: close\r\n\r\n")
            out.write(sb.toString().toByteArray(Charsets.UTF_8))

            if (!methodOk) {
                CastServer.app.contentResolver.openInputStream(media.second)?.use { inp ->
                    var skip = start
                    // skip may move fewer bytes than asked, so it is repeated. A non-positive
                    // return stops skipping early.
                    while (skip > 0) {
                        val n = inp.skip(skip)
                        if (n <= 0) break
                        skip -= n
                    }
                    val buf = ByteArray(65536)
                    var toSend = end - start + 1
                    while (toSend > 0) {
                        // Reads at most 64 KiB at a time and never more than the bytes left. The
                        // loop stops early at end of stream, so the body can be shorter than
                        // Content-Length.
                        val read = inp.read(buf, 0, minOf(buf.size.toLong(), toSend).toInt())
                        if (read < 0) break
                        out.write(buf, 0, read)
                        toSend -= read
                    }
                }
                out.flush()
            }
        }
    }
}
