package app.ipod

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProduceStateScope
import app.media.Album
import app.media.AlbumFinder
import app.media.AlbumQuery
import app.media.AlbumResult
import app.media.IPodConnection
import app.media.ImageCacheHolder
import app.media.ImportError
import app.media.ImportSuccess
import app.media.IpodWebBridge
import app.media.ListeningStats
import app.media.Localizer
import app.media.SpotifyClient
import app.util.MessageRef
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import java.util.Calendar
import java.util.Locale

object IpodTask {

    /** Collects every event of the bus into a list and publishes it to the state; never returns. */
    suspend fun collectEvents(bus: EventBus, state: MutableState<List<Any?>>) {
        val collected = ArrayList<Any?>()
        bus.events.collect { item ->
            collected.add(item)
            // Publishes a fresh copy each time, so the state receives a new value while collected
            // keeps growing.
            state.value = collected.toList()
        }
    }

    /** Looks up an album; the message is only reported when nothing was found. */
    suspend fun findAlbum(query: AlbumQuery): AlbumResult {
        val status = MessageRef()
        status.value = "no album of that name"
        val album: Album? = AlbumFinder.find(query, status)
        // The finder may overwrite status; its text is returned only when no album was found.
        return AlbumResult(album, if (album == null) status.value as String else "")
    }

    suspend fun ProduceStateScope<Any?>.pickTrackForArtwork(list: List<*>) {
        value = withContext(Dispatchers.Default) {
            loadCandidateJpegs(list)
        }
    }

    suspend fun updateFlags(count: Int, reached: MutableState<Boolean>, active: MutableState<Boolean>) {
        // reached latches once count is positive; active is only cleared when count is back to
        // zero after that.
        if (count > 0) {
            reached.value = true
        } else if (active.value && reached.value) {
            active.value = false
        }
    }

    suspend fun reportPhotoProgress(onProgress: (String) -> Unit, index: Int, photos: List<*>) {
        // index is zero-based, so index 0 of 12 photos shows "1/12".
        onProgress(Localizer.pick("Foto", "Photos", "Foto\u2019s") + " " + (index + 1) + "/" + photos.size)
    }

    /** Decodes an artwork image, downsampled by powers of two until its longest edge is just above [size]. */
    fun resolveThumbnail(size: Int, imageKey: String, deviceController: IPodConnection): Bitmap? {
        // The size is part of the key, so thumbnails of one image at different sizes are cached
        // separately.
        val cacheKey = "$size|$imageKey"
        ImageCacheHolder.imageCache.get(cacheKey)?.let { return it }
        val bytes = deviceController.artworkDatabase()?.readImage(imageKey)
            ?: return null
        val probe = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeByteArray(bytes, 0, bytes.size, probe)
        var sampleSize = 1
        // Halves the image while the halved longest edge still reaches size, e.g. 1000x800 with
        // size 200 gives sampleSize 4 (1000/8 = 125 < 200), so about 250x200. If the bounds could
        // not be read, the width is -1 and the loop never runs.
        while (maxOf(probe.outWidth, probe.outHeight) / (sampleSize * 2) >= size) sampleSize *= 2
        val decodeOptions = BitmapFactory.Options().apply { inSampleSize = sampleSize }
        val result = BitmapFactory.decodeByteArray(bytes, 0, bytes.size, decodeOptions)
            ?.also { ImageCacheHolder.imageCache.put(cacheKey, it) }
        return result
    }

    /** Completes the Spotify sign-in from the app's callback URI; returns whether a token is now held. */
    suspend fun handleImport(uri: Uri, spotify: SpotifyClient): Boolean {
        if (uri.scheme != "zalvimex") return false
        val code = uri.getQueryParameter("code")
        val verifier = spotify.codeVerifier
        // The verifier is single-use, so it is cleared before the exchange is attempted.
        spotify.codeVerifier = null

        // The verifier was already cleared, so after any early return here a new sign-in is
        // needed.
        if (code == null || code.isBlank() || verifier == null) return false

        withContext(Dispatchers.IO) { spotify.connect(code, verifier) }
        // Determine success through the (now updated) token.
        val ok = spotify.accessToken() != null
        spotify.lock.set(ok)
        return ok
    }

    /**
     * Imports the file behind [uri] on the IO dispatcher, then toasts the outcome on the bridge.
     * Any failure is reported as a localized "Import failed." toast.
     */
    suspend fun runImport(ns: IpodWebBridge, uri: Uri) {
        val result = try {
            withContext(Dispatchers.IO) {
                ns.importFromUri(uri)
            }
        } catch (e: Exception) {
            ImportError(Localizer.pick("Importazione non riuscita.", "Import failed.", "Importeren mislukt."))
        }
        when (result) {
            is ImportSuccess -> {
                // The refresh runs on the bridge's scope, so the toast is sent without waiting for
                // it.
                ns.scope.launch { ns.refreshLibrary() }
                val name = result.name
                ns.sendEvent("toast", JSONObject()
                    .put("text", Localizer.pick("Aggiunto: $name", "Added: $name", "Toegevoegd: $name")))
            }

            is ImportError -> ns.sendEvent("toast", JSONObject().put("text", result.message))
        }
    }

    /**
     * Computes the year-in-review card: app listening stats, plus the library stats when an iPod
     * with tracks is open, and opens it on the page as `window.ipodYear.open(summary)`.
     */
    suspend fun buildStats(ns: IpodWebBridge) {
        val device = ns.device
        val stats = ns.listeningStats
        val summary = JSONObject()
        summary.put("year", Calendar.getInstance().get(Calendar.YEAR))
            .put("name", if (device.isOpen()) device.info?.name ?: "iPod" else "")
            .put("app", JSONObject()
                .put("hours", String.format(Locale.US, "%.1f", stats.listenedSeconds / 3600))
                .put("topArtist", ListeningStats.mostCommonKey(stats.artistCounts))
                .put("topStation", ListeningStats.mostCommonKey(stats.stationCounts))
                .put("topModel", ListeningStats.mostCommonKey(stats.modelCounts)))
        // Library stats only apply to an open iPod that has tracks.
        if (device.isOpen() && device.tracks.isNotEmpty()) {
            val records = withContext(Dispatchers.IO) { ns.computeLibraryStats() }
            summary.put("ipod", JSONObject()
                .put("plays", records.plays)
                .put("hours", records.hours)
                .put("tracks", records.tracks)
                .put("neverPlayed", records.neverPlayed)
                .put("favourites", records.favourites)
                .put("playedThisYear", records.playedThisYear)
                .put("topArtists", toJsonArray(records.topArtists))
                .put("topSongs", toJsonArray(records.topSongs))
                .put("topAlbums", toJsonArray(records.topAlbums))
                .put("topGenre", records.topGenre)
                .put("topDecade", records.topDecade)
                .put("topArtistThisYear", records.topArtistThisYear)
                .apply { records.since?.let { put("since", it.toInt()) } })
        }
        // `summary` is a JSONObject, so interpolation embeds it as a JS object literal.
        ns.webView?.evaluateJs("window.ipodYear && window.ipodYear.open($summary)")
    }

    suspend fun ProduceStateScope<Any?>.loadDeviceState(device: IPodConnection) {
        value = withContext(Dispatchers.Default) {
            device.loadSnapshot()
        }
    }

    /** Turns (label, count) pairs into `[[label, count], ...]`. */
    fun toJsonArray(list: List<Pair<Any?, Number>>): JSONArray =
        JSONArray(list.map { JSONArray().put(it.first).put(it.second.toInt()) })
}
