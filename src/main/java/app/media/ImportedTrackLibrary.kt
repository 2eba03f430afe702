package app.media

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.media3.exoplayer.ExoPlayer
import org.json.JSONArray

/**
 * Tracks imported into the app's files dir (listed in imported-index.json)
 * and the playback objects used for them.
 */
class ImportedTrackLibrary(val context: Context) {
    var queue: PlaybackQueue? = null
    @JvmField var player: ExoPlayer? = null
    private val nextPriming by lazy { loadImportedTracks() }
    private val pending = ArrayList<Runnable>()
    @JvmField val handler = Handler(Looper.getMainLooper())
    val crossfade = CrossfadeController(handler).also { fade ->
        fade.onStep = { player?.volume = fade.volume }
    }
    val callbacks = Runnable { player?.pause() }

    // Entries whose file is missing from the "imported" folder are skipped;
    // any read or parse error yields an empty list.
    fun loadImportedTracks(): ArrayList<ImportedTrack> = try {
        if (!context.filesDir.resolve("imported-index.json").exists()) ArrayList()
        else {
            val arr = JSONArray(context.filesDir.resolve("imported-index.json").readText())
            val list = ArrayList<ImportedTrack>()
            for (i in 0 until arr.length()) {
                val o = arr.getJSONObject(i)
                val local = o.getString("file")
                val dir = context.filesDir.resolve("imported").apply { mkdirs() }
                if (dir.resolve(local).exists()) {
                    val id = o.optString("id", local)
                    val title = o.optString("title", local)
                    val artist = o.optString("artist", "")
                    val album = o.optString("album", "")
                    val path = context.filesDir.resolve("imported").apply { mkdirs() }
                        .resolve(local).absolutePath
                    val seconds = o.optDouble("seconds", 0.0)
                    val artwork = o.optString("artworkFile", "")
                    list.add(ImportedTrack(seconds, id, title, artist, album, path, artwork))
                }
            }
            list
        }
    } catch (e: Exception) {
        ArrayList()
    }

    // Names the bridge uses: the source's state callback, its list and the runnable it clears.
    var onState: ErrorCallback?
        get() = listener
        set(value) { listener = value }
    val ticker: Runnable get() = callbacks
    fun list(): ArrayList<ImportedTrack> = loadImportedTracks()

    // Members DelayedTask's ticker (kind 17) reads: the state callback and the end-of-track check.
    @JvmField var listener: ErrorCallback? = null
    @JvmField val endWatcher = EndWatcher()
}
