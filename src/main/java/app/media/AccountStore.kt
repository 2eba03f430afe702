package app.media

import android.content.Context
import android.content.SharedPreferences
import android.os.SystemClock
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.sp
import java.io.File
import java.security.MessageDigest
import kotlin.concurrent.thread
import okhttp3.FormBody
import okhttp3.Request
import org.json.JSONArray
import org.json.JSONObject

/** The Last.fm queue file, as sign-out names it. */
val LastFmClient.cacheFile: File get() = queueFile

/**
 * The Last.fm account: its session, the scrobbles waiting on disk and the calls to the API. The API's
 * address is the "api" setting of the "lastfm" preferences, else Last.fm's own.
 */
class AccountStore(val settings: LastFmClient) {
    val prefs: SharedPreferences get() = settings.prefs
    val cacheFile: File get() = settings.queueFile
    val fileLock: Any get() = LastFmClient.lock

    /** The session key once known in this run; the stored one is used until then. */
    @Volatile var session: String? = null

    fun currentSession(): String? = session ?: prefs.getString("session", null)

    /** Trades an approved token for a session; gives the user name, or null when Last.fm refuses it. */
    fun connect(token: String): String? {
        val reply = call(mapOf("method" to "auth.getSession", "token" to token)) ?: return null
        val s = reply.optJSONObject("session") ?: return null
        val key = s.optString("key").takeIf { it.isNotEmpty() } ?: return null
        session = key
        prefs.edit().putString("session", key).putString("user", s.optString("name")).remove("problem").apply()
        return s.optString("name")
    }

    /** Puts a listen in the queue on disk. */
    fun queue(listen: ListenPayload) = synchronized(fileLock) {
        val queue = readQueue()
        queue.put(
            JSONObject().put("artist", listen.artist).put("track", listen.title).put("album", listen.album)
                .put("timestamp", listen.listenedAt).put("duration", listen.durationMs / 1000)
        )
        cacheFile.writeText(queue.toString())
    }

    /** Sends the queued scrobbles, 50 a call, until the queue is empty or a call fails; gives how many went. */
    @Synchronized fun flush(): Int {
        val sk = currentSession() ?: return 0
        var sent = 0
        while (true) {
            val batch = synchronized(fileLock) { readQueue() }
            if (batch.length() == 0) return sent
            val n = minOf(batch.length(), 50)
            val params = linkedMapOf("method" to "track.scrobble", "sk" to sk)
            for (i in 0 until n) {
                val s = batch.getJSONObject(i)
                params["artist[$i]"] = s.getString("artist")
                params["track[$i]"] = s.getString("track")
                params["timestamp[$i]"] = s.getLong("timestamp").toString()
                if (s.optString("album").isNotEmpty()) params["album[$i]"] = s.getString("album")
                if (s.optLong("duration") > 0) params["duration[$i]"] = s.getLong("duration").toString()
            }
            call(params) ?: return sent
            synchronized(fileLock) {
                val now = readQueue()
                val rest = JSONArray()
                for (i in n until now.length()) rest.put(now.get(i))
                if (rest.length() == 0) cacheFile.delete() else cacheFile.writeText(rest.toString())
            }
            sent += n
        }
    }

    private fun readQueue(): JSONArray = try { JSONArray(cacheFile.readText()) } catch (e: Exception) { JSONArray() }

    /** One signed POST; null on a network failure or an error reply (a refused session or key is recorded). */
    private fun call(params: Map<String, String>): JSONObject? {
        val all = params + ("api_key" to API_KEY)
        val sig = md5(all.toSortedMap().entries.joinToString("") { it.key + it.value } + API_SECRET)
        val body = FormBody.Builder().apply {
            all.forEach { (k, v) -> add(k, v) }
            add("api_sig", sig)
            add("format", "json")
        }.build()
        val root = prefs.getString("api", null) ?: "https://ws.audioscrobbler.com/2.0/"
        return try {
            settings.client.newCall(Request.Builder().url(root).post(body).build()).execute().use { response ->
                val reply = JSONObject(response.body?.string().orEmpty().ifEmpty { "{}" })
                when (reply.optInt("error")) {
                    0 -> reply.takeIf { response.isSuccessful }
                    9 -> { session = null; prefs.edit().remove("session").putString("problem", "session").apply(); null }
                    10, 26 -> { prefs.edit().putString("problem", "key").apply(); null }
                    else -> null
                }
            }
        } catch (e: Exception) {
            null
        }
    }

    private fun md5(text: String) = MessageDigest.getInstance("MD5").digest(text.toByteArray(Charsets.UTF_8)).joinToString("") { "%02x".format(it) }

    private companion object {
        const val API_KEY = "YOUR_LASTFM_API_KEY"
        const val API_SECRET = "YOUR_LASTFM_API_SECRET"
    }
}

/**
 * Scrobbles what plays to Last.fm: [track] is the song now playing, [setPlaying] times it, and once half of it
 * (at most 4 minutes) has played it is queued and sent. Songs shorter than 30 s are not sent.
 */
class Scrobbler(context: Context) {
    val settings = LastFmClient(context)
    val auth = AccountStore(settings)

    private var playedMs = 0L
    private var startedAt = 0L
    private var queued = false

    var track: ListenPayload? = null
        set(value) { field = value; playedMs = 0; startedAt = 0; queued = false }

    fun setPlaying(playing: Boolean) {
        val now = SystemClock.elapsedRealtime()
        if (startedAt > 0) playedMs += now - startedAt
        startedAt = if (playing) now else 0
        val listen = track ?: return
        if (queued || auth.currentSession() == null || listen.durationMs in 1 until 30_000L) return
        val enough = if (listen.durationMs > 0) minOf(listen.durationMs / 2, 240_000L) else 240_000L
        if (playedMs < enough) return
        queued = true
        auth.queue(listen)
        thread { auth.flush() }
    }
}

/** The Last.fm screen: what is sent, the account and its queue; sign in through the browser or sign out (PlayerComposableLambdas' labels). */
fun Strings.LastFmDialog(client: LastFmClient, onSaved: () -> Unit, onCancel: () -> Unit, composer: Composer, @Suppress("UNUSED_PARAMETER") changed: Int) =
    c1.compose(composer) {
        val context = LocalContext.current
        val user = remember { mutableStateOf<Any?>(client.prefs.getString("session", null)?.let { client.prefs.getString("user", "") }) }
        androidx.compose.material3.AlertDialog(
            onCancel,
            confirmButton = {
                if (user.value != null) n0.o1_2.h(DeferredAction3(client, onSaved, user, 12), PlayerComposableLambdas.signOutLambda)
                else n0.o1_2.h(DeferredAction3(onSaved, context, client, 11), PlayerComposableLambdas.lastFmSignInLambda)
            },
            dismissButton = { n0.o1_2.h(onCancel, if (user.value != null) PlayerComposableLambdas.okPlainLambda else PlayerComposableLambdas.cancelAltLambda) },
            title = c1.slot2(PlayerComposableLambdas.lastFmLambda),
            text = {
                @Suppress("UNCHECKED_CAST")
                ScrobbleContent(client, user as androidx.compose.runtime.State<String?>, 4).invoke(currentComposer, 0)
            },
        )
    }

/**
 * The ListenBrainz screen: link with a user token (checked with ListenBrainz first) or unlink. Its Link (or, once
 * linked, Close) is ConditionalContentLambda's; the title, the field's label, Unlink and Cancel are ComposableLambdaCache's.
 */
@Suppress("UNCHECKED_CAST")
fun Strings.ListenBrainzDialog(config: ListenBrainzClient, onSaved: () -> Unit, onCancel: () -> Unit, composer: Composer, @Suppress("UNUSED_PARAMETER") changed: Int) =
    c1.compose(composer) {
        val context = rememberCoroutineScope().coroutineContext
        val scope = remember(context) { b8.d_2(context) }
        // The linked user (null until linked), the token typed, the check running and why it failed.
        val (user, token, busy, error) = remember {
            listOf(if (config.token() != null) config.prefs.getString("user", "") else null, "", false, null).map { q0.d_2.K(it, q0.q0_2.i) as MutableState<Any?> }
        }
        val saved: () -> Any? = { onSaved() }
        val close: () -> Any? = { onCancel() }
        androidx.compose.material3.AlertDialog(
            onCancel,
            confirmButton = { ConditionalContentLambda(scope, config, saved, close, user, token, busy, error)(q0.p_2.of(currentComposer), 0) },
            dismissButton = {
                if (user.value != null) n0.o1_2.h({
                    config.prefs.edit().remove("token").remove("user").remove("problem").apply()
                    user.value = null
                    onSaved()
                }, ComposableLambdaCache.lambda5)
                else n0.o1_2.h(onCancel, ComposableLambdaCache.lambda4)
            },
            title = c1.slot2(ComposableLambdaCache.lambda6),
            text = {
            Column {
                config.problemMessage()?.let { Text(it, color = Color(0xFFD70015), fontSize = 13.sp) }
                if (user.value != null) Text(tr("Collegato come ", "Linked as ", "Gekoppeld als ") + user.value, fontSize = 14.sp)
                else {
                    OutlinedTextField(token.value as String, { token.value = it }, label = c1.slot2(ComposableLambdaCache.lambda7), singleLine = true)
                    (error.value as String?)?.let { Row { Text(it, color = Color(0xFFD70015), fontSize = 12.sp) } }
                }
            }
            },
        )
    }
