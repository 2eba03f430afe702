/*
 * Records a listen for the current track once enough of it has actually played, appends it to a
 * JSON array file in app storage, and sends that file to the ListenBrainz submit-listens endpoint
 * in batches. Playback ticks add to accumulatedMs; crossing the threshold writes the listen under
 * lock and calls submitQueue, which starts a background job only when a token exists and the
 * flushing flag was false. drainQueue submits the head of the file, then trims exactly that many
 * entries, so every file update goes through lock. A 401 response stores a problem code in
 * preferences that problemMessage turns into localized text.
 */
package app.media

import android.content.Context
import android.os.SystemClock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Queues ListenBrainz listens in a local file and submits them in batches.
 */
class ListenBrainzQueue(val context: Context) {
    /**
     * Holds the stored token and the last problem code ("token" or "email"); a later successful
     * submit removes the problem code.
     */
    @JvmField val prefs = context.getSharedPreferences("listenbrainz", Context.MODE_PRIVATE)
    /**
     * A missing or unreadable file loads as an empty queue, and saving an empty queue deletes the
     * file instead of writing it.
     */
    val queueFile = File(context.filesDir, "listenbrainz-queue.json")
    /**
     * Guards each read-modify-write of queueFile, so a listen queued during a drain is not lost
     * when the drain rewrites the file.
     */
    val lock = Any()
    @JvmField val client = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(15, TimeUnit.SECONDS)
        .build()
    /**
     * Only a successful compareAndSet from false to true in submitQueue starts a background job,
     * so no second job starts while it stays true.
     */
    @JvmField val flushing = AtomicBoolean(false)

    /** Track currently being timed; null when nothing is tracked */
    var pendingListen: ListenPayload? = null
        set(value) { field = value; accumulatedMs = 0; lastTickMs = 0; flushed = false }
    /** Time actually played, ms */
    var accumulatedMs = 0L
    /**
     * Elapsed realtime of the previous playing tick, or 0 after a pause or a new track, so the
     * first tick after either adds no time.
     */
    var lastTickMs = 0L
    /**
     * True once the current listen has been queued, so later ticks keep counting time but never
     * queue it twice; assigning pendingListen resets it.
     */
    var flushed = false

    /** Receives the text of a newly recorded problem (refused token, unconfirmed email) */
    @Volatile
    var onProblem: PlayerActionHandler? = null
    /** Set when a flush of the queue has been requested */
    @Volatile @JvmField
    var pendingFlag: Boolean = false

    /**
     * Read from preferences on each access, so removing the token after a refused submit stops
     * further sends at once.
     */
    val token: String? get() = prefs.getString("token", null)

    /**
     * Localized text for the last recorded problem, or null.
     */
    fun problemMessage(): String? = when (prefs.getString("problem", null)) {
        "token" -> Strings.localized(
            "ListenBrainz ha rifiutato il token: copialo di nuovo da listenbrainz.org \u203a " +
                "Impostazioni e ricollegalo.", "ListenBrainz refused the token: copy it again " +
                "from listenbrainz.org \u203a Settings and link it again.",
            "ListenBrainz heeft de token geweigerd: kopieer hem opnieuw van " +
                "listenbrainz.org \u203a Instellingen en koppel opnieuw."
        )
        "email" -> Strings.localized(
            "ListenBrainz non accetta ascolti finché non confermi l’email del tuo account " +
                "MusicBrainz (listenbrainz.org \u203a Impostazioni \u203a Edit Profile on " +
                "MusicBrainz). Gli ascolti aspettano qui.",
            "ListenBrainz takes no listens until you confirm your MusicBrainz account's email " +
                "(listenbrainz.org \u203a Settings \u203a Edit Profile on MusicBrainz). The " +
                "listens wait here.",
            "ListenBrainz neemt geen luisterbeurten aan tot je het e-mailadres van je " +
                "MusicBrainz-account bevestigt (listenbrainz.org \u203a Instellingen " +
                "\u203a Edit Profile on MusicBrainz). De luisterbeurten wachten hier."
        )
        else -> null
    }

    /** The local player's ticker's name for [onPlaybackTick] (DelayedTask kind 20). */
    fun setPlaying(playing: Boolean) = onPlaybackTick(playing)

    /** Adds played time; once enough of the track has played, the listen is queued and sent */
    fun onPlaybackTick(playing: Boolean) {
        val pending = pendingListen ?: return
        val now = SystemClock.elapsedRealtime()
        // Each tick adds at most 1 s: ticks 5 s apart add only 1000 ms, and a clock reading
        // earlier than lastTickMs adds 0.
        if (playing && lastTickMs > 0) {
            accumulatedMs += (now - lastTickMs).coerceIn(0L, 1000L)
        }
        lastTickMs = if (playing) now else 0L
        if (flushed) return
        val interval = pending.durationMs
        // tracks of known length under 30 s are never submitted
        if (interval in 1..<30_000L) return
        // Half the length, capped at 4 minutes: a 200 000 ms track needs 100 000 ms played, a 600
        // 000 ms track needs 240 000 ms, and an unknown length (0 or less) needs 240 000 ms.
        val enough = if (interval > 0) minOf(interval / 2, 240_000L) else 240_000L
        if (accumulatedMs < enough) return
        // Set before the write so this listen is queued once; if sending later fails, it simply
        // stays in the file.
        flushed = true
        synchronized(lock) {
            val queue = loadQueue()
            queue.put(toListenJson(pending, true))
            saveQueue(queue)
        }
        submitQueue()
    }

    /**
     * Sends one batch and returns whether ListenBrainz accepted it. A 401 records the problem and reports it
     * through [onProblem].
     */
    fun submitBatch(listenType: String, payload: JSONArray): Boolean {
        // Without a token nothing is sent and the batch counts as failed, so it stays queued.
        val token = token ?: return false
        val body = JSONObject().put("listen_type", listenType)
            .put("payload", payload).toString()
        return try {
            val request = Request.Builder().url("$apiRoot/1/submit-listens")
                .header("Authorization", "Token $token")
                .post(body.toRequestBody("application/json".toMediaType())).build()
            client.newCall(request).execute().use {
                // A 401 whose body mentions email keeps the token; any other 401 drops it, which
                // also makes submitQueue return early until a token is stored again.
                if (it.code == 401) {
                    val message = it.body?.string().orEmpty()
                    if (message.contains("email", true)) {
                        prefs.edit().putString("problem", "email").apply()
                    } else {
                        prefs.edit().remove("token").putString("problem", "token").apply()
                    }
                    onProblem?.invoke(problemMessage().orEmpty())
                } else if (it.isSuccessful && prefs.contains("problem")) {
                    prefs.edit().remove("problem").apply()
                }
                // Other failures such as server errors return false without recording a problem,
                // leaving the batch at the head of the file.
                it.isSuccessful
            }
        } catch (e: Exception) {
            // Network errors and timeouts (15 s connect or read) count as failure too.
            false
        }
    }

    /** Starts a background flush of the queue when a token is set and no flush is running */
    fun submitQueue() {
        token ?: return
        // Raised even when a job is already running, so the request is still recorded.
        pendingFlag = true
        if (!flushing.compareAndSet(false, true)) return
        CoroutineScope(Dispatchers.IO).launch(block = GalleryPhotoUrlsCoroutine(this, null, 2))
    }

    companion object {
        fun toListenJson(listen: ListenPayload, withTimestamp: Boolean): JSONObject {
            val json = JSONObject()
            // The timestamp is optional, so the same builder can make a listen without
            // listened_at.
            if (withTimestamp) json.put("listened_at", listen.listenedAt)
            val metadata = JSONObject()
            metadata.put("artist_name", listen.artist)
            metadata.put("track_name", listen.title)
            // A blank release is left out rather than sent as an empty name.
            if (listen.release.isNotBlank()) {
                metadata.put("release_name", listen.release)
            }
            val deviceInfo = JSONObject()
            deviceInfo.put("media_player", "Stonepod")
            deviceInfo.put("submission_client", "Stonepod")
            deviceInfo.put("submission_client_version", "1.0.7")
            // duration_ms is sent only when the length is known, above 0.
            if (listen.durationMs > 0) deviceInfo.put("duration_ms", listen.durationMs)
            metadata.put("additional_info", deviceInfo)
            json.put("track_metadata", metadata)
            return json
        }

        /** Submits the queued listens in batches of up to 500; stops at the first failed batch */
        @JvmStatic fun drainQueue(queue: ListenBrainzQueue) {
            while (true) {
                // The file is read under lock but the batch is submitted outside it, so ticks can
                // append listens during the network call.
                val queueCopy = synchronized(queue.lock) {
                    queue.loadQueue()
                }
                if (queueCopy.length() > 0) {
                    val batch = JSONArray()
                    val limit = minOf(queueCopy.length(), 500)
                    for (i in 0..<limit) {
                        batch.put(queueCopy.get(i))
                    }
                    // One entry goes as listen_type single, more as import; a failed batch ends
                    // the drain and stays in the file for the next one.
                    if (!queue.submitBatch(if (batch.length() == 1) "single" else "import", batch)) {
                        return
                    }
                    // Reloads instead of reusing queueCopy: entries added during the submit sit
                    // after the sent ones, so dropping the first batch.length() entries removes
                    // only what was sent. Example: 3 sent, 2 added meanwhile, a file of 5 keeps
                    // the last 2.
                    synchronized(queue.lock) {
                        val more = queue.loadQueue()
                        val rest = JSONArray()
                        for (i in batch.length()..<more.length()) {
                            rest.put(more.get(i))
                        }
                        queue.saveQueue(rest)
                    }
                    continue
                }
                // Reached when the file is empty or missing.
                break
            }
        }
    }

    fun loadQueue(): JSONArray {
        return try {
            JSONArray(queueFile.readText())
        } catch (e: Exception) {
            JSONArray()
        }
    }

    fun saveQueue(array: JSONArray) {
        if (array.length() == 0) {
            queueFile.delete()
        } else {
            queueFile.writeText(array.toString())
        }
    }
}
