/*
 * Keeps its state in three untyped slots, first, second and third, whose contents depend on the
 * constructor used; each method casts them back to what its own constructor stored. The directory
 * constructor pairs two JSON files with a lock object that every playlist and folder read and
 * write synchronizes on. The activity constructor pairs a notification manager with preferences
 * for focus mode. The no-argument constructor supplies the handler for scheduleDelayed, and the
 * coordinate constructor sets up the tree and per-pointer lists that addPath fills and
 * dispatchEvent walks.
 */
package app.playlist.store

import android.app.NotificationManager
import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import app.media.Playlist2
import app.podcast.p_2
import com.zalvimex.studio.MainActivity
import h1.s_2
import m.e3_2
import org.json.JSONArray
import org.json.JSONObject
import p.i0_2
import p.v_2
import p.z_2
import app.playlist.store.n_2
import z1.q_2
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException

/**
 * Holds three values whose roles depend on the constructor used: focus-mode control,
 * playlist and playlist-folder JSON storage, a delayed callback timer, pointer hit-path
 * tracking, message encoding and a provider.
 */
class PlaylistStore : x4.b_2, z0.j {

    /**
     * Holds the handler, context, playlists file, registry, encoder map or root coordinates,
     * depending on the constructor.
     */
    @JvmField
    val first: Any?

    @JvmField
    var second: Any? = null

    /**
     * Holds the preferences, lock object, path lists, provider or encoder, depending on the
     * constructor; the playlist methods need it non-null because they synchronize on it.
     */
    @JvmField
    var third: Any? = null

    constructor() {
        // Handler on the main looper, so the runnable posted by scheduleDelayed runs on the main
        // thread.
        first = Handler(Looper.getMainLooper())
    }

    constructor(activity: MainActivity) {
        val context = activity.applicationContext
        first = context
        // "notification" is the value of Context.NOTIFICATION_SERVICE, and mode 0 on the next
        // lines is MODE_PRIVATE.
        val systemService = (context as Context).getSystemService("notification")
        second = systemService as NotificationManager
        third = context.getSharedPreferences("focus_mode", 0)
    }

    constructor(file: File) {
        first = File(file, "playlists.json")
        second = File(file, "playlist-folders.json")
        // A fresh object serves only as this instance's lock; synchronized is reentrant, so
        // getFolderNames can call the other loaders while holding it.
        third = Any()
    }

    constructor(first: Any?, second: Any?, third: Any?) {
        this.first = first
        this.second = second
        this.third = third
    }

    /**
     * Used by j, which removes valueProvider from the registry list stored under key.
     */
    constructor(registry: z0.l_2, key: String, valueProvider: () -> Any?) {
        first = registry
        second = key
        third = valueProvider
    }

    constructor(rootCoordinates: q_2) {
        first = rootCoordinates
        second = b0.j(2)
        val paths = v_2()
        paths.a = i0_2.a
        paths.b = p.n_2.a
        paths.c = q.a_2.c
        paths.c(i0_2.f(10))
        third = paths
    }

    /**
     * Walks nodes from the root, reusing matching children while the prefix still matches and
     * creating new children from the first mismatch on. For example, with an existing root→A→B and
     * nodes [A, C, D], A is reused, C is added under A and D under C. Every visited child records
     * pointerId and is appended to that pointer's list.
     */
    fun addPath(pointerId: Long, nodes: List<*>, pruneOthers: Boolean) {
        val root = second as b0.j
        val paths = third as v_2
        // Clear all entries while keeping the allocated storage.
        paths.e = 0
        val metadata = paths.a
        // Storage is reset only when it is not the same object as i0_2.a.
        if (metadata !== i0_2.a) {
            a7.o_2.G0(metadata)
            val cleared = paths.a
            val capacity = paths.d
            val group = capacity shr 3
            val sentinel = 255L shl ((capacity and 7) shl 3)
            // Sets one marker byte past the capacity: for capacity 15, group is 1 and the shift is
            // 56, so the top byte of word 1 becomes 0xFF.
            cleared[group] = (cleared[group] and sentinel.inv()) or sentinel
        }
        a7.o_2.E0(paths.c, 0, paths.d)
        paths.f = i0_2.c(paths.d) - paths.e
        val size = nodes.size
        var parent: b0.j = root
        // Once false, it stays false, so no later node is matched against existing children.
        var reusing = true
        for (index in 0 until size) {
            val node = nodes[index] as p_2
            var child: v1.g_2? = null
            if (reusing) {
                // Reuse an existing child for the same node while the path still matches.
                val children = parent.a
                val count = children.f
                if (count > 0) {
                    val content = children.d
                    var i = 0
                    do {
                        val candidate = content[i] as v1.g_2
                        if (candidate.b == node) {
                            child = candidate
                            break
                        }
                        i++
                    } while (i < count)
                }
                if (child != null) {
                    // Marks the reused child and records pointerId on it before adding it to the
                    // path.
                    child.h = true
                    child.c.b(pointerId)
                    var pathNodes = paths.b(pointerId) as z_2?
                    if (pathNodes == null) {
                        pathNodes = z_2()
                        paths.d(pointerId, pathNodes)
                    }
                    pathNodes.a(child)
                } else {
                    reusing = false
                }
            }
            if (child == null) {
                child = v1.g_2(node)
                child.c.b(pointerId)
                var pathNodes = paths.b(pointerId) as z_2?
                if (pathNodes == null) {
                    pathNodes = z_2()
                    paths.d(pointerId, pathNodes)
                }
                pathNodes.a(child)
                parent.a.c(child)
            }
            parent = child
        }
        if (pruneOthers) {
            val keys = paths.b
            val values = paths.c
            val groups = paths.a
            // The final word is never scanned; with 3 words, only words 0 and 1 are visited.
            val lastGroup = groups.size - 2
            if (lastGroup >= 0) {
                var groupIndex = 0
                while (true) {
                    var slots = groups[groupIndex]
                    // Skip groups that contain no full slot.
                    if (((slots.inv() shl 7) and slots and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                        // Yields 8 for earlier words, because a negative difference inverts to a
                        // non-negative number and shifts to 0. For the last scanned word the
                        // difference is 0, so the result is 7.
                        val slotCount = 8 - ((groupIndex - lastGroup).inv() ushr 31)
                        for (slot in 0 until slotCount) {
                            // Only bytes whose high bit is clear mark entries that are visited.
                            if ((slots and 0xffL) < 128L) {
                                val entry = (groupIndex shl 3) + slot
                                val id = keys[entry]
                                val pathNodes = values[entry] as z_2
                                val children = root.a
                                val count = children.f
                                if (count > 0) {
                                    val content = children.d
                                    var i = 0
                                    do {
                                        (content[i] as v1.g_2).i(id, pathNodes)
                                        i++
                                    } while (i < count)
                                }
                            }
                            slots = slots shr 8
                        }
                        // A partial word is the last scanned one, so the scan ends there.
                        if (slotCount != 8) {
                            return
                        }
                    }
                    if (groupIndex == lastGroup) {
                        return
                    }
                    groupIndex++
                }
            }
        }
    }

    /**
     * Returns true only when the root reports a change and at least one child reports handling or
     * cleanup.
     */
    fun dispatchEvent(event: s_2, inBounds: Boolean): Boolean {
        val root = second as b0.j
        val changed = root.a(event.c as p.o_2, first as q_2, event, inBounds)
        val children = root.a
        if (changed) {
            var dispatched = false
            val count = children.f
            if (count > 0) {
                val content = children.d
                var i = 0
                do {
                    // The call comes before the || so every child is visited even after one
                    // returns true.
                    dispatched = (content[i] as v1.g_2).h(event, inBounds) || dispatched
                    i++
                } while (i < count)
            }
            var cleaned = false
            val remaining = children.f
            if (remaining > 0) {
                val content = children.d
                var i = 0
                do {
                    // The same ordering runs the cleanup on every child regardless of earlier
                    // results.
                    cleaned = (content[i] as v1.g_2).g(event) || cleaned
                    i++
                } while (i < remaining)
            }
            root.c(event)
            if (cleaned || dispatched) {
                return true
            }
        }
        return false
    }

    fun enableFocusMode(): Boolean {
        val prefs = third as SharedPreferences
        val notificationManager = second as NotificationManager
        // Without notification-policy access, setInterruptionFilter would throw a
        // SecurityException, so the method reports failure instead.
        if (!notificationManager.isNotificationPolicyAccessGranted) {
            return false
        }
        // The filter is recorded only on the first enable, so repeated calls don't overwrite it
        // with the alarms-only value.
        if (!prefs.getBoolean("enabled", false)) {
            prefs.edit()
                .putInt("previous_filter", notificationManager.currentInterruptionFilter)
                .putBoolean("enabled", true)
                .apply()
        }
        notificationManager.setInterruptionFilter(NotificationManager.INTERRUPTION_FILTER_ALARMS)
        return true
    }

    @Suppress("UNCHECKED_CAST")
    @Throws(IOException::class)
    fun encode(message: y4.a_2, stream: ByteArrayOutputStream) {
        val encoders = first as HashMap<Any?, Any?>
        val context = w6.e_2(stream, encoders, second as HashMap<Any?, Any?>, third as t6.d_2)
        val encoder: t6.a_2 = encoders[y4.a_2::class.java] as t6.d_2?
            ?: throw t6.b_2("No encoder for " + y4.a_2::class.java)
        encoder.a(message, context)
    }

    fun getFolderNames(): ArrayList<String> = synchronized(third!!) {
        val from = loadFolderNames()
        val plFolders = ArrayList<String>()
        for (playlist in loadPlaylists()) {
            val folder = playlist.folder
            if (folder != null) plFolders.add(folder)
        }
        // A playlist folder is appended only when no name already in the list matches it under
        // u7.s_2.V.
        for (f in plFolders) if (from.none { u7.s_2.V(it, f) }) from.add(f)
        from
    }

    fun isFocusModeEnabled(): Boolean {
        val notificationManager = second as NotificationManager
        val prefs = third as SharedPreferences
        if (!prefs.getBoolean("enabled", false)) {
            return false
        }
        // If access is granted and the filter has been changed away from alarms-only, the stored
        // flag is cleared. Without access, the flag is left as it is.
        if (notificationManager.isNotificationPolicyAccessGranted &&
            notificationManager.currentInterruptionFilter != NotificationManager.INTERRUPTION_FILTER_ALARMS
        ) {
            prefs.edit().putBoolean("enabled", false).apply()
            return false
        }
        return true
    }

    fun loadPlaylists(): ArrayList<Playlist2> = synchronized(third!!) {
        val playlists = ArrayList<Playlist2>()
        // A missing or unreadable file yields an empty list.
        val text = runCatching { (first as File).readText() }.getOrNull()
        if (text != null) {
            // A parse error stops the loop, but entries parsed before it stay in the list.
            runCatching {
                val arr = JSONArray(text)
                for (i in 0 until arr.length()) {
                    val o = arr.getJSONObject(i)
                    val name = o.optString("name")
                    if (name.isEmpty()) continue
                    val idsArr = o.optJSONArray("ids") ?: JSONArray()
                    // A blank or missing folder becomes null.
                    val folder = o.optString("folder").trim().ifEmpty { null }
                    val ids = ArrayList<Long>()
                    for (j in 0 until idsArr.length()) ids.add(idsArr.optLong(j))
                    // Ids that are zero or negative are dropped, including those that optLong read
                    // as its fallback 0. For example, [3, 0, -1, "x"] gives [3].
                    playlists.add(Playlist2(name = name, folder = folder, trackIds = ids.filter { it > 0 }))
                }
            }
        }
        playlists
    }

    override fun get(): Any {
        val clock = p5.g_2(12)
        val uptimeClock = p5.g_2(11)
        val registry = (first as a5.d_2).get() as a5.e_2
        val scheduler = (second as e3_2).get() as b5.h_2
        val initializer = (third as b5.i_2).get() as b5.i_2
        return n_2(clock, uptimeClock, registry, scheduler, initializer)
    }

    fun loadFolderNames(): ArrayList<String> = synchronized(third!!) {
        val out = ArrayList<String>()
        runCatching {
            val arr = JSONArray((second as File).readText())
            for (i in 0 until arr.length()) {
                val name = arr.optString(i).trim()
                // Names are trimmed, and blank names or names matching an earlier one under
                // u7.s_2.V are skipped.
                if (name.isNotEmpty() && out.none { u7.s_2.V(it, name) }) out.add(name)
            }
        }
        out
    }

    /**
     * Cancels any pending runnable first, so at most one is queued. A delay of zero or less only
     * cancels.
     */
    fun scheduleDelayed(delaySec: Int) {
        val handler = first as Handler
        val pendingCancel = second as androidx.core.app.SharedRunnable?
        if (pendingCancel != null) {
            handler.removeCallbacks(pendingCancel)
        }
        second = null
        if (delaySec <= 0) return
        System.currentTimeMillis()
        val delayedCancel = androidx.core.app.SharedRunnable(25, this)
        second = delayedCancel
        // Multiplying by 1000L widens to Long, so 30 gives 30000 ms without Int overflow.
        handler.postDelayed(delayedCancel, delaySec * 1000L)
    }

    @Suppress("UNCHECKED_CAST")
    override fun j() {
        // The list is taken out and put back only if entries remain, so a key whose list becomes
        // empty is removed.
        val valueProviders = (first as z0.l_2).c as MutableMap<String, MutableList<Any?>>
        val key = second as String
        val list = valueProviders.remove(key)
        list?.remove(third)
        if (list != null && list.isNotEmpty()) {
            valueProviders[key] = list
        }
    }

    fun savePlaylists(list: ArrayList<Playlist2>) {
        synchronized(third!!) {
            val arr = JSONArray()
            for (p in list) {
                val o = JSONObject().put("name", p.name)
                val ids = JSONArray()
                for (id in p.trackIds) ids.put(id)
                o.put("ids", ids)
                // The folder key is omitted when null, which loadPlaylists reads back as null.
                p.folder?.let { o.put("folder", it) }
                arr.put(o)
            }
            // Write failures are swallowed, so a failed save leaves the previous file contents in
            // place.
            runCatching { (first as File).writeText(arr.toString()) }
        }
    }

    fun saveFolderNames(list: ArrayList<String>) {
        synchronized(third!!) {
            runCatching {
                val foldersFile = second as File
                val arr = JSONArray()
                for (f in list) arr.put(f)
                // Failures here are also ignored without any signal to the caller.
                foldersFile.writeText(arr.toString())
            }
        }
    }

    // Names the callers use for the focus-mode and playlist roles.
    val prefs get() = third as SharedPreferences
    val root get() = first as Context
    val aux get() = second
    val lock get() = third!!
    fun checkAndRestoreFilter() = isFocusModeEnabled()
    fun enableDndMode() = enableFocusMode()
    fun playlists() = loadPlaylists()
    fun folderNames() = getFolderNames()
    fun savedFolderNames() = loadFolderNames()
    /**
     * Copying into an ArrayList makes the call resolve to the ArrayList overload rather than
     * calling this function again.
     */
    fun saveFolders(list: List<String>) = saveFolderNames(ArrayList(list))
    fun savePlaylists(list: List<Playlist2>) = savePlaylists(ArrayList(list))
}
