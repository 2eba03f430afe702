/*
 * Collects the iPod helpers of the app. Its suspending methods list playlists, plan cover-art
 * uploads for the bridge, read USB serials, rebuild trashed tracks and convert videos. The
 * companion holds routines for byte layouts, iPod time, search text, the trash file, play-count
 * scrobbling, yearly stats and the now-playing widget. Several suspending methods come in pairs: a
 * frame method takes an explicit Continuation, reuses a resumed frame whose sign bit is set, and
 * re-enters a body method that does the work. Shared state is limited to the lazily built
 * LocalStore and BridgeClient singletons, the NowPlayingWidget fields that the widget code
 * compares and overwrites, and the server fields in the companion.
 */
package app.media

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.media.Image
import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMetadataRetriever
import android.net.Uri
import androidx.compose.runtime.MutableState
import android.os.Build
import android.util.Log
import android.view.View
import android.widget.RemoteViews
import codec.DecoderState
import com.estechlabs.stonepod.R
import com.zalvimex.studio.MainActivity
import com.zalvimex.studio.NowPlayingWidget
import disk.BlockDevice
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import app.playlist.store.PlaylistStore
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import playlists.LocalPlaylistLoader
import transfer.ParallelCopy
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.io.Serializable
import java.net.Inet4Address
import java.net.InetAddress
import java.net.NetworkInterface
import java.net.ServerSocket
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.text.Normalizer
import java.text.NumberFormat
import java.util.Calendar
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.Locale
import java.util.TimeZone
import java.util.regex.Pattern

/**
 * Declares no fields of its own, so instances differ only as receivers and as lock objects for the
 * singleton builders; the companion keeps several separate instances.
 */
class IpodSync {

    /** The shared [LocalStore], built from the application context on first use. */
    fun localStore(context: Context): LocalStore {
        // Double-checked creation: the unlocked read serves the usual case, and the second read
        // inside synchronized stops two threads that both saw null from building two stores. The
        // application context is stored rather than the caller's, so an Activity passed in is not
        // held by the singleton.
        val current = LocalStore.instance
        if (current == null) {
            var store: LocalStore?
            synchronized(this) {
                store = LocalStore.instance
                if (store == null) {
                    store = LocalStore(context.applicationContext)
                    LocalStore.instance = store
                }
            }
            // Non-null here, because inside the lock either another thread had already set
            // LocalStore.instance or this block created it.
            return store!!
        }
        return current
    }

    /** Local playlists plus the server's ones, without repeating a name (case-insensitive). */
    suspend fun playlistOptions(client: PlaylistClient): Serializable =
        suspendCoroutineUninterceptedOrReturn<Any?> { fetchPlaylists(client, it) } as Serializable

    /** [playlistOptions] in its frame, PlaylistContinuation2: the local options and the client are kept while the server's are fetched. */
    fun fetchPlaylists(client: PlaylistClient?, continuation: Continuation<Any?>): Any? {
        // A PlaylistContinuation2 whose signState has the sign bit set is a resumption, and
        // clearing the bit restores the saved state. Any other continuation gets a fresh frame
        // that wraps the caller's.
        val frame = (continuation as? PlaylistContinuation2)?.takeIf { it.signState and Int.MIN_VALUE != 0 }?.also { it.signState -= Int.MIN_VALUE }
            ?: PlaylistContinuation2(this, coroutines.Continuation.of(continuation))
        val fetched: Any?
        if (frame.signState == 0) {
            val locals = (client!!.library.store as PlaylistStore).playlists()
            val options = ArrayList<PlaylistOption>(locals.size)
            for (playlist in locals) {
                // Each local playlist becomes an option carrying its own name, loaded through the
                // client.
                options.add(PlaylistOption(playlist.name, LocalPlaylistLoader(client, playlist, null, 2)))
            }
            // The options and the client must live in the frame, because this method can return
            // before the fetch finishes, and on re-entry only the frame still holds them.
            frame.items = options
            frame.value = client
            frame.signState = 1
            fetched = runIn(frame) { withContext(Dispatchers.IO, RemotePlaylistFetch(client, null, 1)) }
            // COROUTINE_SUSPENDED goes straight back to the caller so it suspends too; the saved
            // state 1 later selects the else branch.
            if (fetched === COROUTINE_SUSPENDED) return fetched
        } else {
            // On re-entry the fetched list is taken from the result stored in the frame.
            fetched = resumed(frame.result)
        }
        @Suppress("UNCHECKED_CAST")
        val options = frame.items as ArrayList<PlaylistOption>
        val client = frame.value
        @Suppress("UNCHECKED_CAST")
        val remote = fetched as Iterable<RemoteItem>
        val fromServer = ArrayList<PlaylistOption>()
        for (item in remote) {
            // Only server items whose extras hold a playlistId string that parses as a Long become
            // options. An id such as "abc", a missing key or missing extras drops the item.
            val id = (item.extras?.get("playlistId") as? String)?.toLongOrNull()
            val option = if (id != null) PlaylistOption(item.title, RemotePlaylistLoader(id, null, client)) else null
            if (option != null) fromServer.add(option)
        }
        // Local options come first in the concatenation, so on a clash the local one wins: local
        // "Road" and server "ROAD" leave only the local. Lowercasing uses Locale.ROOT, so the
        // comparison does not change with the phone's language.
        val seen = HashSet<String>()
        val result = ArrayList<PlaylistOption>()
        for (option in options + fromServer) {
            if (seen.add(option.name.lowercase(Locale.ROOT))) result.add(option)
        }
        return result
    }

    /** [planArtwork] in its frame (ContextLoadContinuation), which re-enters it on resume. */
    fun planArtwork(
        context: Context?, files: IpodFiles?, bridge: BridgeClient?, media: List<MediaItem2>?, existingCovers: List<Pair<List<Int>, ByteArray>>?,
        seed: String?, continuation: kotlin.coroutines.Continuation<Any?>,
    ): Any? {
        // A negative label means the sign bit is set, marking a resumed ContextLoadContinuation;
        // subtracting Int.MIN_VALUE clears it and recovers the label. Otherwise a new frame wraps
        // the caller's continuation.
        val resumed = (continuation as? ContextLoadContinuation)?.takeIf { it.label < 0 }?.also { it.label -= Int.MIN_VALUE }
        val frame = resumed ?: ContextLoadContinuation(this, continuations.ContinuationImpl.of(continuation))
        return enterFrame(frame, resumed != null, frame.result) { planArtwork(context!!, files!!, bridge!!, media!!, existingCovers!!, seed) }
    }

    /**
     * Asks the bridge for an artwork layout and renders every distinct embedded cover (and every
     * already known picture) in each of the iPod's formats.
     */
    @JvmName("planArtworkBody")
    suspend fun planArtwork(
        context: Context,
        files: IpodFiles,
        bridge: BridgeClient,
        media: List<MediaItem2>,
        existingCovers: List<Pair<List<Int>, ByteArray>>,
        seed: String?,
    ): ArtworkPlan? {
        // Returns early when every item is a video and there is no existing cover to re-render. An
        // empty media list with no existing covers also stops here, since all() is true on an
        // empty list.
        if (media.all { it.kind == "video" } && existingCovers.isEmpty()) return null
        val artworkDb = files.read("iPod_Control/Artwork/ArtworkDB")
        // Without a database on the iPod, planning goes on only when a seed layout name is given,
        // which the request then carries.
        if (artworkDb == null && seed == null) {
            Log.i("IPodCovers", "no ArtworkDB on this iPod")
            return null
        }
        // A missing database is sent as zero bytes, both in the bridge call and in the returned
        // plan.
        val dbBytes = artworkDb ?: ByteArray(0)
        // The bridge gets the name and size of every thumbnail file, with size 0 when size()
        // returns null. The extension test ignores case, so ".ITHMB" counts too.
        val thumbFiles = JSONArray(
            files.list("iPod_Control/Artwork").filter { it.endsWith(".ithmb", true) }.map { name ->
                JSONObject().put("name", name).put("size", files.size("iPod_Control/Artwork/$name") ?: 0L)
            },
        )
        // Any failure of the call, JSON errors included, is logged and treated as no answer, which
        // ends planning with null below.
        val answer: JSONObject? = try {
            val request = JSONObject().put("action", "artwork_plan").put("files", thumbFiles)
            if (seed != null) request.put("seed", seed)
            bridge.call(request, dbBytes, emptyList()).json
        } catch (e: Exception) {
            Log.w("IPodCovers", "plan", e)
            null
        }
        val plan = answer?.optJSONObject("plan")
        if (answer == null || plan == null) {
            Log.i("IPodCovers", "no plan: this iPod has no picture to copy the formats from")
            return null
        }
        // seeded tells whether the bridge built the layout from the seed. It decides below whether
        // the device's database is uploaded and whether the manifest names the seed.
        val seeded = answer.optBoolean("seeded")
        val formats = plan.getJSONArray("formats")
        // cover SHA-1 -> (picture, indexes of the tracks using it)
        val pictures = LinkedHashMap<String, Pair<ByteArray, MutableList<Int>>>()
        // Pictures are deduplicated by the SHA-1 of their bytes, so an album whose tracks embed
        // the same image gives one entry listing every track index. LinkedHashMap keeps first-seen
        // order, which fixes the cover numbering below.
        media.forEachIndexed { index, file ->
            if (file.kind != "video") {
                val picture: ByteArray? = try {
                    // A fresh retriever per file is released in finally, even when setDataSource
                    // throws. Any exception while reading gives no picture for that track rather
                    // than stopping the plan.
                    val retriever = MediaMetadataRetriever()
                    try {
                        retriever.setDataSource(context, file.uri)
                        if (file.kind != "video") {
                            retriever.embeddedPicture
                        } else {
                            val frame = retriever.getFrameAtTime(
                                minOf(file.durationMs.toLong() / 10, 5000L) * 1000,
                                MediaMetadataRetriever.OPTION_CLOSEST_SYNC,
                            )
                            if (frame == null) {
                                null
                            } else {
                                ByteArrayOutputStream().use { out ->
                                    frame.compress(Bitmap.CompressFormat.JPEG, 85, out)
                                    frame.recycle()
                                    out.toByteArray()
                                }
                            }
                        }
                    } finally {
                        retriever.release()
                    }
                } catch (e: Exception) {
                    null
                }
                if (picture != null) {
                    // The key is the lowercase hex of the 20-byte digest, 40 characters.
                    val key = MessageDigest.getInstance("SHA-1").digest(picture)
                        .joinToString("") { "%02x".format(it) }
                    val known = pictures[key]
                    if (known != null) {
                        known.second.add(index)
                    } else if (pictures.size < 200) {
                        pictures[key] = Pair(picture, arrayListOf(index))
                    }
                }
            }
        }
        if (pictures.isEmpty() && existingCovers.isEmpty()) return null
        val uploads = ArrayList<Pair<String, ByteArray>>()
        // The device's database is uploaded only when it exists and the bridge did not seed the
        // layout; otherwise the log notes the seed.
        if (artworkDb != null && !seeded) {
            uploads.add(Pair("Artwork/ArtworkDB", artworkDb))
        } else {
            Log.i("IPodCovers", "no picture in ArtworkDB yet: starting from the $seed layout")
        }
        val existingFiles = HashMap<String, ByteArray>()
        // A format with a positive "existing" count already has its thumbnail file on the iPod.
        // That file is read, uploaded and kept in existingFiles. If any such file cannot be read,
        // the whole plan is abandoned with null.
        for (i in 0 until formats.length()) {
            val format = formats.getJSONObject(i)
            if (format.optLong("existing") > 0L) {
                val name = format.getString("file")
                val bytes = files.read("iPod_Control/Artwork/$name") ?: return null
                existingFiles[name] = bytes
                uploads.add(Pair("Artwork/$name", bytes))
            }
        }
        val covers = JSONArray()
        var coverIndex = 0
        // Each picture is rendered once per format. If any format fails, the picture is skipped
        // and uses no cover index, so the indexes stay dense. Uploads are named
        // cover/<index>/<format>, for example cover/2/<format> for the third rendered picture.
        for ((picture, tracks) in pictures.values) {
            val rendered = (0 until formats.length()).map { i ->
                val format = formats.getJSONObject(i)
                Pair(
                    format.getInt("format"),
                    resizeCoverArt(format.getInt("width"), format.getInt("height"), format.getInt("stride"), picture),
                )
            }
            if (rendered.any { it.second == null }) continue
            for ((format, bytes) in rendered) uploads.add(Pair("cover/$coverIndex/$format", bytes!!))
            // The cover's position in the covers array equals its index in the upload names, which
            // ties each manifest entry to its rendered bytes. sourceSize is the byte length of the
            // original picture.
            covers.put(JSONObject().put("tracks", JSONArray(tracks)).put("sourceSize", picture.size))
            coverIndex++
        }
        // Existing covers are re-rendered the same way, capped at 200, and continue the same index
        // sequence. Their track lists go under "existing" instead of "tracks".
        for ((tracks, picture) in existingCovers.take(200)) {
            val rendered = (0 until formats.length()).map { i ->
                val format = formats.getJSONObject(i)
                Pair(
                    format.getInt("format"),
                    resizeCoverArt(format.getInt("width"), format.getInt("height"), format.getInt("stride"), picture),
                )
            }
            if (rendered.any { it.second == null }) continue
            for ((format, bytes) in rendered) uploads.add(Pair("cover/$coverIndex/$format", bytes!!))
            covers.put(JSONObject().put("existing", JSONArray(tracks)).put("sourceSize", picture.size))
            coverIndex++
        }
        // When no picture rendered in every format, there is nothing to send.
        if (coverIndex == 0) return null
        var songs = 0
        // The logged song count covers the new pictures only, not the existing covers.
        for ((_, tracks) in pictures.values) songs += tracks.size
        Log.i(
            "IPodCovers",
            "$coverIndex pictures for $songs songs, formats " +
                (0 until formats.length()).joinToString { formats.getJSONObject(it).optInt("format").toString() },
        )
        val manifest = JSONObject().put("plan", plan).put("covers", covers)
        if (seeded) manifest.put("seed", seed)
        // The plan bundles the manifest, every upload, the database bytes (possibly empty) and the
        // thumbnail files already on the iPod, keyed by name.
        return ArtworkPlan(manifest, uploads, dbBytes, existingFiles)
    }

    /** The device's normalized serial, asking the user for USB permission first if needed. */
    suspend fun usbSerial(context: Context, device: UsbDevice): String? {
        // A missing service, or one that is not a UsbManager, yields null.
        val manager = context.getSystemService("usb") as? UsbManager ?: return null
        // Without permission the user is asked and the method waits. The receiver completes the
        // deferred with the granted flag from the permission broadcast.
        if (!manager.hasPermission(device)) {
            val granted = CompletableDeferred<Boolean>()
            val receiver = object : BroadcastReceiver() {
                override fun onReceive(receiverContext: Context, intent: Intent) {
                    granted.complete(intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false))
                }
            }
            android.support.v4.media.b_2.V(context, receiver, IntentFilter("com.zalvimex.studio.USB_PERMISSION"))
            val answer = try {
                // From API 31 a PendingIntent must declare its mutability. It is mutable here so
                // the system can add the permission extras to it. setPackage keeps the broadcast
                // inside this app.
                val flags = if (Build.VERSION.SDK_INT >= 31) PendingIntent.FLAG_MUTABLE else 0
                manager.requestPermission(
                    device,
                    PendingIntent.getBroadcast(
                        context, 0,
                        Intent("com.zalvimex.studio.USB_PERMISSION").setPackage(context.packageName),
                        flags,
                    ),
                )
                // The wait lasts up to 60 seconds; a timeout gives null, which is handled like a
                // refusal below.
                withTimeoutOrNull(60000L) { granted.await() }
            } finally {
                // The receiver is unregistered whatever happened, including a timeout or
                // cancellation; an exception from unregistering is ignored.
                try {
                    context.unregisterReceiver(receiver)
                } catch (e: Exception) {
                }
            }
            // Only an explicit true goes on; false and timeout both return null.
            if (answer != true) return null
        }
        // Reading serialNumber can throw SecurityException without permission, and that becomes
        // null, as does a device that reports no serial.
        return try {
            device.serialNumber?.let { MetadataResponse.serialKey(it) }
        } catch (e: SecurityException) {
            null
        }
    }

    /** Serial of the first connected Apple device (USB vendor id 1452). */
    suspend fun firstIpodSerial(context: Context): String? {
        val manager = context.getSystemService("usb") as? UsbManager ?: return null
        // Only the first matching device in deviceList order is used; other Apple devices are
        // ignored.
        val device = manager.deviceList.values.firstOrNull { it.vendorId == 1452 } ?: return null
        return framed { readUsbSerial(context, device, it) }
    }

    /**
     * Asks for permission and reads the serial of each connected device with vendor id 1452 in
     * turn, through the usbSerials instance. Devices that give no serial are left out, so the list
     * can be shorter than the number of devices.
     */
    suspend fun allIpodSerials(context: Context): List<String> {
        val manager = context.getSystemService("usb") as? UsbManager ?: return emptyList()
        val apple = manager.deviceList.values.filter { it.vendorId == 1452 }
        val serials = ArrayList<String>()
        for (device in apple) {
            val serial = framed<String?> { usbSerials.readUsbSerial(context, device, it) }
            if (serial != null) serials.add(serial)
        }
        return serials
    }

    /** The shared [BridgeClient], built from the application context on first use. */
    fun bridge(context: Context): BridgeClient {
        // Same double-checked creation as localStore, here for the BridgeClient singleton built on
        // the application context.
        val current = BridgeClient.instance
        if (current == null) {
            var client: BridgeClient?
            synchronized(this) {
                client = BridgeClient.instance
                if (client == null) {
                    client = BridgeClient(context.applicationContext)
                    BridgeClient.instance = client
                }
            }
            return client!!
        }
        return current
    }

    /** [resolveTrackInfo] in its frame (UriContinuation), which re-enters it on resume. */
    fun resolveTrackInfo(context: Context?, device: DeviceSession?, entry: TrackEntry?, continuation: kotlin.coroutines.Continuation<Any?>): Any? {
        // Same resumption test as the other frame methods: a negative label marks a resumed
        // UriContinuation, and clearing the sign bit restores it.
        val resumed = (continuation as? UriContinuation)?.takeIf { it.label < 0 }?.also { it.label -= Int.MIN_VALUE }
        val frame = resumed ?: UriContinuation(this, coroutines.Continuation.of(continuation))
        return enterFrame(frame, resumed != null, frame.result) { resolveTrackInfo(context!!, device!!, entry!!) }
    }

    /** Rebuilds a playable item for a trashed file, preferring its own tags and the saved ones. */
    @JvmName("resolveTrackInfoBody")
    suspend fun resolveTrackInfo(context: Context, device: DeviceSession, entry: TrackEntry): MediaItem2 {
        // The file's address comes from the entry's path on the session's mount.
        val uri = device.fileUri(entry.path, device.mount)
        // Tags are read from the file itself. Any failure falls through to the item built only
        // from the entry.
        val embedded = runCatching { MetadataResponse.read(context, uri) }.getOrNull()
        if (embedded != null) {
            // The entry's saved fields win over the tags. The title falls back to the tag only
            // when blank, and the year only when it is zero or less. Artist, album and genre come
            // from the entry even when empty.
            val title = if (entry.title.isBlank()) embedded.title else entry.title
            return embedded.copy(
                title = title,
                artist = entry.artist,
                album = entry.album,
                genre = entry.genre,
                year = if (entry.year <= 0) embedded.year else entry.year,
            )
        }
        // A path without a dot gives an empty extension, which like any unlisted one, such as m4a,
        // maps to aac. Both aif and aiff map to aiff.
        val ext = entry.path.substringAfterLast('.', "").lowercase(Locale.ROOT)
        val fmt = when (ext) {
            "aif" -> "aiff"
            "mp3" -> "mp3"
            "wav" -> "wav"
            "aiff" -> "aiff"
            else -> "aac"
        }
        // Built from the entry alone: the name is the path after its last slash (the whole path
        // when there is none), and the kind is video or audio from the entry's flag.
        return MediaItem2(
            uri,
            entry.path.substringAfterLast('/', entry.path),
            entry.title,
            entry.artist,
            entry.album,
            entry.genre,
            entry.year,
            0,
            entry.durationMs,
            entry.size,
            if (entry.video) "video" else "audio",
            fmt,
            ext,
        )
    }

    /** Copies the video, re-encodes it to a small MPEG file and checks the result. */
    @Throws(ConversionException::class)
    suspend fun convertVideo(
        context: Context,
        uri: Uri,
        name: String,
        rotate: Boolean,
        onProgress: (Int) -> Unit,
    ): File {
        // First the source is copied into the cache, with rotate and 15 passed through and
        // onProgress forwarded for this step.
        val source = VideoImporter.copyToCache(context, uri, name, rotate, 15, ProgressForwarder(onProgress, 1)) as File
        val output: File
        try {
            @Suppress("UNCHECKED_CAST")
            val size = withContext(Dispatchers.IO, VideoSizeProbe(context, uri, null, 1)) as Pair<Int, Int>?
                ?: throw ConversionException("no video")
            // With rotate set, a portrait size is swapped to landscape (240x320 becomes 320x240);
            // without it the size is kept.
            val oriented = if (!rotate || size.second <= size.first) {
                Pair(size.first, size.second)
            } else {
                Pair(size.second, size.first)
            }
            val width = oriented.first
            val height = oriented.second
            // fit into 320x240 without upscaling, even dimensions
            val scale = minOf(320.0 / maxOf(width, 1), minOf(240.0 / maxOf(height, 1), 1.0))
            // Example: 1920x1080 gives scale = min(320/1920, 240/1080, 1) = 0.1667, hence 320x180.
            // Each side is rounded down to even and kept at least 2.
            val target = Pair(maxOf(2, (width * scale).toInt() / 2 * 2), maxOf(2, (height * scale).toInt() / 2 * 2))
            // The bitrate is width x height x 15 x 0.75, clamped to 400000..800000. 320x180 gives
            // 648000, while 320x240 gives 864000, capped at 800000.
            val bitrate = maxOf(400000, minOf(800000, (target.first * target.second * 15 * 0.75).toInt()))
            val path = source.path
            // The output sits next to the cached copy with its extension replaced by .mpg; a name
            // without a dot just gets .mpg appended.
            output = File(path.substringBeforeLast('.', path) + ".mpg")
            // Encoding runs on the Default dispatcher as CPU work; the result is then checked on
            // IO.
            withContext(Dispatchers.Default, VideoEncode(source, output, bitrate, onProgress, null))
            val report = withContext(Dispatchers.IO, MpegCheck(output, null, 1)) as ConversionReport
            val problems = report.problems
            // Any listed problem, or a report marked invalid, deletes the output and throws with
            // the first problem as the message, which is null when only the valid flag failed.
            if (problems.isNotEmpty() || !report.valid) {
                Log.w("RockboxFilm", "problems: " + problems.take(3))
                output.delete()
                throw ConversionException(problems.firstOrNull() as String?)
            }
        } catch (e: Throwable) {
            source.delete()
            throw e
        }
        source.delete()
        return output
    }

    companion object {
        /**
         * Copies the songs of [source] ("local": the phone's music) that the iPod does not hold yet onto it. A
         * database that needs the iPod's FireWire id stops it with IpodSyncException(NEEDS_GUID).
         */
        suspend fun sync(context: Context, device: IPodConnection, source: String) {
            // Any source other than "local" yields no songs, so nothing is copied.
            val songs = if (source == "local") LocalMusicLibrary(context).allSongs() else emptyList()
            // Songs count as already held by exact title and artist, so a case difference or a
            // changed title counts as a new song.
            val held = device.tracks.map { it.title to it.artist }.toSet()
            try {
                IPodSync.syncToDevice(context, device, paths = songs.filter { (it.title to it.artist) !in held }.map { it.url })
            } catch (e: IpodException) {
                throw if (e.reason == ErrorCode.NEEDS_GUID) IpodSyncException(IpodSyncError.NEEDS_GUID, e.message) else e
            }
        }

        /** A picked entry as the import step adds it: the file at its address, with the entry's names over its tags. */
        suspend fun resolveTrackInfo(context: Context, device: DeviceSession, entry: MediaEntry): MediaItem2 =
            withContext(Dispatchers.IO) {
                // The entry must be a SourceTrack, whose url is parsed as the file address. Blank
                // entry fields fall back to the file's tags, and the work runs on the IO
                // dispatcher.
                IPodSync.loadMediaItem(context, Uri.parse((entry as SourceTrack).url)).let { item ->
                    item.copy(
                        title = entry.title.ifBlank { item.title },
                        artist = entry.artist.ifBlank { item.artist },
                        album = entry.album.ifBlank { item.album },
                    )
                }
            }

        /**
         * After [entries] were added: the covers they carry go to the songs that match them among those the iPod did
         * not hold before ([existing]); [loading] is raised meanwhile and [stop] is the stop button's action.
         */
        suspend fun syncPages(
            device: IPodConnection, entries: List<MediaEntry>, context: Context, existing: Set<Long>,
            loading: MutableState<Boolean?>, stop: () -> Any?,
        ) {
            ConvertState.g = stop
            @Suppress("UNCHECKED_CAST")
            SyncPagesJob(device, entries, context, existing, loading as MutableState<Boolean>).run()
        }

        /** The status line after the user cancelled choosing the iPod while one is already open. */
        @JvmStatic
        fun cancelledText(): String = localized("Scelta annullata: resta l’iPod di prima", "Choice cancelled: the iPod stays as it was", "Keuze geannuleerd: de iPod blijft zoals hij was")

        /**
         * Volatile, so a change made on one thread is seen by the others without locking.
         */
        @Volatile
        @JvmField
        var serverRunning: Boolean = false

        /**
         * Volatile like serverRunning.
         */
        @Volatile
        @JvmField
        var serverStopping: Boolean = false

        @JvmField
        var serverSocket: ServerSocket? = null

        @Volatile
        @JvmField
        var serverState: z6.l_2? = null

        @JvmField
        var appContext: Context? = null

        /**
         * Separate instances per area. Because the class has no fields, they differ only as
         * receivers and as the objects that localStore and bridge synchronize on.
         */
        @JvmField
        val stores = IpodSync()

        @JvmField
        val playlists = IpodSync()

        @JvmField
        val artwork = IpodSync()

        @JvmField
        val bridges = IpodSync()

        @JvmField
        val trash = IpodSync()

        @JvmField
        val videos = IpodSync()

        @JvmField
        val usbSerials = IpodSync()

        /**
         * PendingIntents that differ only in their extras count as the same, so each key needs its
         * own request code, or FLAG_UPDATE_CURRENT would overwrite the key. The widget uses 41, 42
         * and 43.
         */
        @JvmStatic
        fun buildWidgetIntent(context: Context, requestCode: Int, key: String): PendingIntent =
            PendingIntent.getBroadcast(
                context,
                requestCode,
                Intent(context, NowPlayingWidget::class.java).setAction("com.zalvimex.studio.WIDGET_KEY")
                    .putExtra("key", key),
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
            )

        /**
         * Lowercases in the default locale, splits accented letters with NFD and drops the
         * combining marks, then turns every run of characters other than letters and digits into
         * one space. Example: "Café-Crème!" becomes "cafe creme" after trimming.
         */
        @JvmStatic
        fun normalizeSearchText(s: String): String {
            val decomposed = Normalizer.normalize(s.lowercase(), Normalizer.Form.NFD)
            var normal = decomposed
            normal = Pattern.compile("\\p{M}+").matcher(normal).replaceAll("")
            normal = Pattern.compile("[^\\p{L}\\p{N}]+").matcher(normal).replaceAll(" ")
            return normal.trim()
        }

        /**
         * Four bytes, low byte first, assembled into a Long so values above Int.MAX_VALUE stay
         * positive: FF FF FF FF gives 4294967295. Reading past the end of the array throws.
         */
        @JvmStatic
        fun readUint32LE(off: Int, buffer: ByteArray): Long {
            return (buffer[off].toLong() and 0xFF) or
                ((buffer[off + 1].toLong() and 0xFF) shl 8) or
                ((buffer[off + 2].toLong() and 0xFF) shl 16) or
                ((buffer[off + 3].toLong() and 0xFF) shl 24)
        }

        /**
         * The high word is shifted by 32 bits, so a high half with its top bit set makes the
         * result negative as a Long.
         */
        @JvmStatic
        fun readUint64LE(off: Int, buffer: ByteArray): Long {
            return readUint32LE(off, buffer) or (readUint32LE(off + 4, buffer) shl 32)
        }

        /** Merges the iPod's "Play Counts" file (mhdp) into the tracks' statistics. */
        @JvmStatic
        fun applyPlayCounts(items: List<ItemInfo>, data: ByteArray?): List<ItemInfo> {
            // Data shorter than the 16-byte header, or not starting with the mhdp tag, leaves the
            // items untouched.
            if (data == null || data.size < 16) return items
            if (String(data, 0, 4, Charsets.US_ASCII) != "mhdp") return items
            // Header fields, little-endian and signed: the header size at 4, the size of each
            // entry at 8 and the entry count at 12.
            val headerSize = readInt32LE(4, data)
            val entrySize = readInt32LE(8, data)
            val entryCount = readInt32LE(12, data)
            val rowOfTrack = HashMap<Int, Int>()
            // Entry k of the file belongs to the track whose stats.index is k. Tracks without an
            // entry keep their stats, and entries without a track are skipped.
            items.forEachIndexed { row, it -> rowOfTrack[it.stats.index] = row }
            val result = items.toMutableList()
            for (k in 0 until entryCount) {
                // Entry k starts at headerSize + k x entrySize; with a 100-byte header and 20-byte
                // entries, entry 2 starts at byte 140.
                val base = k * entrySize + headerSize
                val row = rowOfTrack[k] ?: continue
                // An entry whose first bytes (16, or fewer for shorter entries) run past the data
                // is skipped.
                if (minOf(entrySize, 16) + base > data.size) continue
                val entry = result[row]
                // The file's count is added to the stored one. lastPlayed keeps the later of the
                // two times, with the file's value read as unsigned 32-bit.
                var merged = entry.stats.copy(
                    playCount = readInt32LE(base, data) + entry.stats.playCount,
                    lastPlayed = maxOf(entry.stats.lastPlayed, readInt32LE(base + 4, data).toLong() and 0xFFFFFFFFL),
                )
                // A rating is taken only from entries of at least 16 bytes and only when positive,
                // so a stored 0 keeps the existing rating.
                if (entrySize >= 16 && readInt32LE(base + 12, data) > 0) {
                    merged = merged.copy(rating = readInt32LE(base + 12, data))
                }
                // Skip counts need entries of at least 24 bytes and are added like play counts.
                if (entrySize >= 24) merged = merged.copy(skipCount = readInt32LE(base + 20, data) + merged.skipCount)
                result[row] = entry.copy(stats = merged)
            }
            // The input list is not modified; its items are copied into a new list and replaced
            // row by row.
            return result
        }

        @JvmStatic
        fun readInt32LE(off: Int, buffer: ByteArray): Int {
            // Unlike readUint32LE, this returns 0 when four bytes are not available, and the
            // result is a signed Int.
            if (off + 4 > buffer.size) return 0
            return (buffer[off].toInt() and 0xFF) or
                ((buffer[off + 1].toInt() and 0xFF) shl 8) or
                ((buffer[off + 2].toInt() and 0xFF) shl 16) or
                ((buffer[off + 3].toInt() and 0xFF) shl 24)
        }

        /**
         * First time after [now] at [hour]:[minute] on one of the days in [dayMask]
         * (bit 0 = Monday … bit 6 = Sunday, 0 = any day).
         */
        @JvmStatic
        fun nextOccurrence(hour: Int, minute: Int, dayMask: Int, now: Long): Long {
            val zone = TimeZone.getDefault()
            val current = Calendar.getInstance(zone)
            current.timeInMillis = now
            // Tries today and the next seven days, eight candidates in all, each at the given time
            // in the default time zone. The first candidate strictly after now on an allowed
            // weekday wins.
            for (day in 0 until 8) {
                val candidate = Calendar.getInstance(zone)
                candidate.timeInMillis = now
                candidate.add(Calendar.DAY_OF_YEAR, day)
                candidate.set(Calendar.HOUR_OF_DAY, hour)
                candidate.set(Calendar.MINUTE, minute)
                candidate.set(Calendar.SECOND, 0)
                candidate.set(Calendar.MILLISECOND, 0)
                // DAY_OF_WEEK runs from Sunday=1 to Saturday=7, and (d + 5) % 7 maps Monday (2) to
                // bit 0 and Sunday (1) to bit 6. With mask 1 (Mondays only), a 09:00 target
                // checked on a Monday at 10:00 is found at day 7.
                if (candidate.timeInMillis > current.timeInMillis &&
                    (dayMask == 0 || ((1 shl ((candidate.get(Calendar.DAY_OF_WEEK) + 5) % 7)) and dayMask) != 0)
                ) {
                    return candidate.timeInMillis
                }
            }
            // Reached only when no candidate fits, for example a mask with none of bits 0 to 6
            // set, such as 128; the answer is then one day after now.
            return now + 86400000L
        }

        @JvmStatic
        @Throws(IOException::class, JSONException::class, BackupException::class)
        fun readBackupManifest(context: Context, folder: Uri): BackupManifest {
            // A folder without backup-manifest.json, a file that cannot be read or parsed, and a
            // format other than 1 all raise the same localized BackupException.
            val manifestUri = DocumentTreeResolver(context, folder).find("backup-manifest.json")
                ?: throw BackupException(
                    Strings.localized(
                        "Questa cartella non contiene un backup completo.",
                        "This folder doesn’t contain a complete backup.",
                        "Deze map bevat geen volledige back-up.",
                    ),
                )
            val o = try {
                JSONObject(
                    context.contentResolver.openInputStream(manifestUri)!!.use {
                        String(it.readBytes(), Charsets.UTF_8)
                    },
                )
            } catch (e: Exception) {
                throw BackupException(
                    Strings.localized(
                        "Questa cartella non contiene un backup completo.",
                        "This folder doesn’t contain a complete backup.",
                        "Deze map bevat geen volledige back-up.",
                    ),
                )
            }
            // A missing format reads as 0 and is rejected as well.
            if (o.optInt("format") != 1) {
                throw BackupException(
                    Strings.localized(
                        "Questa cartella non contiene un backup completo.",
                        "This folder doesn’t contain a complete backup.",
                        "Deze map bevat geen volledige back-up.",
                    ),
                )
            }
            // A missing device or files section becomes empty, giving blank names, zero tracks and
            // no files rather than an error.
            val device = o.optJSONObject("device") ?: JSONObject()
            val files = o.optJSONArray("files") ?: JSONArray()
            // optString gives "" for a missing key and "null" for a JSON null, so both are mapped
            // to null for family and guid here, and for sha256 below.
            return BackupManifest(
                device.optString("name"),
                device.optString("family").let { f ->
                    f.takeIf { it.isNotEmpty() && it != "null" }
                },
                device.optString("guid").let { g ->
                    g.takeIf { it.isNotEmpty() && it != "null" }
                },
                device.optInt("tracks"),
                (0 until (o.optJSONArray("categories")?.length() ?: 0)).map {
                    // Categories are read by index from the same array whose length bounds the
                    // range.
                    o.getJSONArray("categories").getString(it)
                },
                (0 until files.length()).map { i ->
                    val file = files.getJSONObject(i)
                    // path, size and category are required: a missing one throws JSONException out
                    // of this method, not BackupException.
                    val path = file.getString("path")
                    val size = file.getLong("size")
                    val category = file.getString("category")
                    val sha = file.optString("sha256").takeIf {
                        it.isNotEmpty() && it != "null"
                    }
                    BackupFile(path, size, category, sha)
                },
            )
        }

        /** Center-crops [picture] to maxWidth x maxHeight as RGB565 rows of [framePx] pixels. */
        @JvmStatic
        fun resizeCoverArt(maxWidth: Int, maxHeight: Int, framePx: Int, picture: ByteArray): ByteArray? {
            // The first pass reads only the dimensions. A picture that cannot be decoded reports
            // non-positive bounds and yields null.
            val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeByteArray(picture, 0, picture.size, bounds)
            var sample = 1
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return null
            // inSampleSize doubles while the next halving still leaves at least twice the target
            // in both directions. For 2000x2000 into 100x100 it stops at 8 (250x250), since 16
            // would give 125.
            while (bounds.outWidth / (sample * 2) >= maxWidth * 2 &&
                bounds.outHeight / (sample * 2) >= maxHeight * 2
            ) sample *= 2
            val decoded = BitmapFactory.decodeByteArray(
                picture, 0, picture.size,
                BitmapFactory.Options().apply { inSampleSize = sample },
            ) ?: return null
            try {
                // The bitmap is framePx wide, so each row has framePx pixels. Columns past
                // maxWidth stay black, because drawing is clipped to maxWidth x maxHeight.
                val out = Bitmap.createBitmap(framePx, maxHeight, Bitmap.Config.RGB_565)
                val canvas = Canvas(out)
                canvas.drawColor(Color.BLACK)
                // The larger of the two ratios fills the box, and the overflow is cropped evenly
                // on both sides. Example: 400x300 into 100x100 gives scale 1/3, drawn 133x100
                // starting at x = -16.7.
                val scale = maxOf(maxWidth.toFloat() / decoded.width, maxHeight.toFloat() / decoded.height)
                val drawWidth = decoded.width * scale
                val drawHeight = decoded.height * scale
                canvas.clipRect(0, 0, maxWidth, maxHeight)
                canvas.drawBitmap(
                    decoded, null,
                    RectF(
                        (maxWidth - drawWidth) / 2f, (maxHeight - drawHeight) / 2f,
                        (maxWidth + drawWidth) / 2f, (maxHeight + drawHeight) / 2f,
                    ),
                    Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG),
                )
                // Two bytes per RGB_565 pixel, covering the full framePx-wide bitmap.
                val bytes = ByteBuffer.allocate(framePx * maxHeight * 2)
                out.copyPixelsToBuffer(bytes)
                out.recycle()
                return bytes.array()
            } finally {
                // The decoded source is recycled in every case, including when drawing throws.
                decoded.recycle()
            }
        }

        /**
         * Writes the low 16 bits, low byte first; higher bits are dropped.
         */
        @JvmStatic
        fun putUint16LE(bytes: ByteArray, offset: Int, value: Int) {
            bytes[offset] = value.toByte()
            bytes[offset + 1] = (value shr 8).toByte()
        }

        /**
         * Writes the low 32 bits, high byte first: 0x01020304 gives 01 02 03 04 from offset.
         */
        @JvmStatic
        fun putUint32BE(value: Long, offset: Int, bytes: ByteArray) {
            for (i in 0 until 4) {
                bytes[offset + i] = (value shr (24 - i * 8)).toInt().toByte()
            }
        }

        /**
         * Any read or parse failure, including an entry without a path, gives an empty list rather
         * than a partial one.
         */
        @JvmStatic
        fun readTrash(files: IpodFiles): List<TrackEntry> = runCatching {
            // A missing file means an empty trash; this return leaves readTrash directly.
            val bytes = files.read("iPod_Control/iTunes/Save Your iPod Backups/Trash.json") ?: return emptyList()
            val array = JSONArray(String(bytes, Charsets.UTF_8))
            (0 until array.length()).map { i ->
                val o = array.getJSONObject(i)
                TrackEntry(
                    o.getString("path"),
                    o.optString("title"),
                    o.optString("artist"),
                    o.optString("album"),
                    o.optString("genre"),
                    o.optInt("year"),
                    o.optInt("durationMs"),
                    o.optLong("size"),
                    o.optBoolean("video"),
                    o.optLong("removedAt"),
                    o.optString("cover"),
                )
            }
        }.getOrDefault(emptyList())

        /**
         * Turns the play counts grown on the iPod since the last connection into ListenBrainz
         * listens. Returns the number of new listens, -1 on the first run for this iPod.
         */
        @JvmStatic
        fun scrobbleIpodPlays(context: Context, device: DeviceSession, listenBrainz: ListenBrainzClient): Int {
            // now is in Unix seconds. It becomes the snapshot's taken time and bounds the listen
            // times below.
            val now = System.currentTimeMillis() / 1000
            val info = device.info
            // The state file is named from the first 16 hex digits of the SHA-1 of
            // generation.serial, so each iPod keeps its own counts. A session without info
            // scrobbles nothing and returns 0.
            val stateFile = if (info == null) {
                null
            } else {
                val digest = MessageDigest.getInstance("SHA-1")
                    .digest("${info.generation}.${info.serial}".toByteArray(Charsets.UTF_8))
                val name = digest.joinToString("") { "%02x".format(it) }.take(16)
                File(context.filesDir, "ipod-plays/$name.json")
            }
            if (stateFile == null) return 0
            var plays: List<IpodPlay> = emptyList()
            val files = device.files()
            if (files != null) {
                // Videos, podcasts and audiobooks are never scrobbled.
                val candidates = device.tracks.filter { !it.isVideo && !it.isPodcast && !it.isAudiobook }
                // Devices with a Dynamic.itdb SQLite database keep their counts there; the others
                // use the binary Play Counts file, merged by applyPlayCounts.
                if (files.exists("iPod_Control/iTunes/iTunes Library.itlp/Dynamic.itdb")) {
                    val bytes = files.read("iPod_Control/iTunes/iTunes Library.itlp/Dynamic.itdb")
                    if (bytes != null) {
                        // SQLite opens a path, so the bytes are written to a cache file, opened
                        // read-only and deleted in finally even when the query fails.
                        val copy = File(context.cacheDir, "ipod-dynamic.itdb")
                        copy.writeBytes(bytes)
                        val stats = HashMap<Long, Pair<Int, Long>>()
                        try {
                            SQLiteDatabase.openDatabase(copy.path, null, SQLiteDatabase.OPEN_READONLY).use { db ->
                                db.rawQuery("SELECT item_pid, play_count_user, date_played FROM item_stats", null)
                                    .use { cursor ->
                                        while (cursor.moveToNext()) {
                                            val pid = cursor.getLong(0)
                                            val count = cursor.getInt(1)
                                            // A non-positive date_played stays 0, so a
                                            // never-played item gets no play time.
                                            val played = cursor.getLong(2)
                                            // date_played counts seconds from 2001-01-01
                                            stats[pid] = Pair(count, if (played > 0L) played + 978307200L else 0L)
                                        }
                                    }
                            }
                        } finally {
                            copy.delete()
                        }
                        // Tracks are matched to rows by dbId; tracks without a row are dropped.
                        // The id used for the snapshot is the dbId as a string.
                        plays = candidates.mapNotNull { track ->
                            val entry = stats[track.dbId] ?: return@mapNotNull null
                            IpodPlay(
                                track.dbId.toString(),
                                track.title,
                                track.artist,
                                track.album,
                                (track.duration * 1000).toLong(),
                                entry.first,
                                entry.second,
                                ipodToUnixLocal(track.stats.dateAdded),
                            )
                        }
                    }
                } else {
                    // Here the id is dbId, or trackId when dbId is 0, and the iPod's local times
                    // are converted to Unix seconds.
                    plays = applyPlayCounts(candidates, files.read("iPod_Control/iTunes/Play Counts")).map { track ->
                        var id = track.dbId
                        if (id == 0L) id = track.trackId
                        IpodPlay(
                            id.toString(),
                            track.title,
                            track.artist,
                            track.album,
                            (track.duration * 1000).toLong(),
                            track.stats.playCount,
                            ipodToUnixLocal(track.stats.lastPlayed),
                            ipodToUnixLocal(track.stats.dateAdded),
                        )
                    }
                }
            }
            // Without plays there is nothing to compare, and the state file is left as it was.
            if (plays.isEmpty()) return 0
            // The previous snapshot holds counts keyed by id as [playCount, lastPlayed], plus the
            // time it was taken. A missing or corrupt file gives null, handled as a first run.
            val previous = runCatching {
                val root = JSONObject(stateFile.readText())
                val counts = root.getJSONObject("counts")
                val map = LinkedHashMap<String, Pair<Int, Long>>()
                for (key in counts.keys().asSequence()) {
                    val pair = counts.getJSONArray(key)
                    map[key] = Pair(pair.getInt(0), pair.getLong(1))
                }
                PlaySnapshot(map, root.getLong("taken"))
            }.getOrNull()
            var listens: List<PendingListen> = emptyList()
            if (previous != null) {
                @Suppress("UNCHECKED_CAST")
                val known = previous.counts as Map<String, Pair<Int, Long>>
                if (known.isNotEmpty()) {
                    // If fewer than half of the current ids are in the snapshot, no listens are
                    // made. With 10 plays, 4 known gives none, while 5 known goes on.
                    val matched = plays.count { known.containsKey(it.id) }
                    // most ids unknown: another library, don't invent listens
                    if (plays.isEmpty() || matched * 2 >= plays.size) {
                        val fresh = ArrayList<PendingListen>()
                        for (play in plays) {
                            if (play.artist.isBlank() || play.title.isBlank()) continue
                            // An id missing from the snapshot counts only if its track was added
                            // after the snapshot was taken; it then starts from zero plays.
                            var before = known[play.id]
                            if (before == null) {
                                if (play.added <= previous.taken) continue
                                before = Pair(0, 0L)
                            }
                            val oldCount = before.first
                            val oldPlayed = before.second
                            // At most 30 listens per track in one pass, however much the count
                            // grew.
                            var newPlays = play.playCount - oldCount
                            if (newPlays > 30) newPlays = 30
                            if (newPlays > 0) {
                                // Listens are spaced one track length apart, at least 30 seconds,
                                // walking back from the last play time.
                                var spacing = play.durationMs / 1000
                                if (spacing < 30L) spacing = 30L
                                var last = play.lastPlayed
                                // The last play time becomes now when it is not after the stored
                                // one or lies more than a minute ahead. Example: 3 new plays of a
                                // 200 s track last played at T give T, T-200 and T-400, stopping
                                // at any time not after the stored lastPlayed.
                                if (oldPlayed + 1L > last || last > 60 + now) last = now
                                for (n in 0 until newPlays) {
                                    val at = last - n * spacing
                                    if (at <= oldPlayed) break
                                    fresh.add(PendingListen(play.title, play.durationMs, at, play.artist, play.album))
                                }
                            }
                        }
                        // Listens are queued oldest first.
                        listens = fresh.sortedBy { it.listenedAt }
                    }
                }
            }
            // Listens are queued only when a ListenBrainz token exists. The snapshot below is
            // written either way, so plays seen without a token are not sent later.
            if (listens.isNotEmpty() && listenBrainz.token() != null && listens.isNotEmpty()) {
                // Reading, appending and writing the queue happen under the client's lock, so two
                // writers cannot overwrite each other's entries. flush runs after the lock is
                // released.
                synchronized(listenBrainz.lock) {
                    val queue = listenBrainz.readQueue()
                    for (listen in listens) {
                        val json = ListenBrainzClient.listenJson(
                            ListenPayload(listen.title, listen.durationMs, listen.listenedAt, listen.artist, listen.album),
                            true,
                        )
                        json.getJSONObject("track_metadata").getJSONObject("additional_info")
                            .put("media_player", "iPod")
                        queue.put(json)
                    }
                    listenBrainz.writeQueue(queue)
                }
                listenBrainz.flush()
            }
            // The new snapshot holds every current play's count and time; ids from the old
            // snapshot that no longer appear are dropped.
            val counts = plays.associate { it.id to Pair(it.playCount, it.lastPlayed) }
            stateFile.parentFile?.mkdirs()
            val countsJson = JSONObject()
            for ((key, value) in counts) {
                countsJson.put(key, JSONArray().put(value.first).put(value.second))
            }
            // Writing to a .tmp file and then renaming it over the state file means an interrupted
            // write leaves the old snapshot whole.
            val tmp = File(stateFile.path + ".tmp")
            tmp.writeText(JSONObject().put("taken", now).put("counts", countsJson).toString())
            tmp.renameTo(stateFile)
            Log.i(
                "IPodScrobble",
                "plays ${plays.size}, before ${previous?.counts?.size ?: "none"}, new listens ${listens.size}",
            )
            // -1 marks the first run, when only the baseline was recorded and nothing was sent.
            return if (previous == null) -1 else listens.size
        }

        @JvmStatic
        suspend fun runTransfers(
            items: List<*>,
            copyOne: (Any?, Any?) -> Any?,
            onProgress: Function1<*, *>,
            onCopied: Function1<*, *>,
            onFailed: (Any?, Any?) -> Any?,
            onFinished: Function1<*, *>,
        ): Any? {
            // coroutineScope returns only after every coroutine started inside it has finished.
            val throttle = Throttle(1, null)
            return coroutineScope(ParallelCopy(items, onCopied, copyOne, onProgress, onFailed, onFinished, throttle, null, 4))
        }

        /**
         * Lays out, after the 8-byte box header, six zero bytes, a 16-bit 1, eight zero bytes,
         * seq, param, two zero halfwords and replyType in the top 16 bits of a word, then the
         * payload. replyType 2 is written as 00 02 00 00, and the box is 36 bytes plus the
         * payload.
         */
        @JvmStatic
        fun buildPacket(cmd: String, seq: Int, param: Int, payload: ByteArray, replyType: Int): ByteArray =
            framePacket(
                cmd, byteArrayOf(0, 0, 0, 0, 0, 0), toUint16BEBytes(1), byteArrayOf(0, 0, 0, 0, 0, 0, 0, 0),
                toUint16BEBytes(seq), toUint16BEBytes(param), toUint16BEBytes(0), toUint16BEBytes(0),
                toUint32BEBytes(replyType shl 16), payload,
            )

        /** Artwork layout name of the device, or null when it isn't known. */
        @JvmStatic
        fun artworkLayout(device: DeviceSession): String? {
            // classic wins first. A nano3g generation or model code gives nano3g, then come
            // fifth-generation nano and seventh-generation hashab; any other device has no known
            // layout.
            if (device.family() == "classic") return "classic"
            val info = device.info
            if (info?.generation != "nano3g") {
                if (Strings.modelCode(device.info) != "nano3g") {
                    if (device.family() == "nano" && device.isFifthGen) return "nano5g"
                    if (device.family() == "hashab" && device.isSeventhGen()) return "nano7g"
                    return null
                }
            }
            return "nano3g"
        }

        /**
         * Low 16 bits, high byte first: 0x1234 gives 12 34.
         */
        @JvmStatic
        fun toUint16BEBytes(value: Int): ByteArray = byteArrayOf((value ushr 8).toByte(), value.toByte())

        @JvmStatic
        fun updateNowPlayingWidget(
            context: Context,
            title: String?,
            artist: String,
            cover: Bitmap?,
            playing: Boolean,
            force: Boolean,
        ) {
            // Covers wider than 400 pixels are scaled to width 400, keeping the aspect ratio:
            // 1200x900 becomes 400x300.
            var scaled = cover
            if (scaled != null && scaled.width > 400) {
                scaled = Bitmap.createScaledBitmap(scaled, 400, scaled.height * 400 / scaled.width, true)
            }
            // Redraws only when forced, or when the title, artist, play state or cover changed.
            // sameAs compares pixels, and the last test catches a cover appearing or disappearing.
            if (force || title != NowPlayingWidget.title || artist != NowPlayingWidget.artist ||
                playing != NowPlayingWidget.playing || scaled != null && !scaled.sameAs(NowPlayingWidget.cover) ||
                (scaled == null) != (NowPlayingWidget.cover == null)
            ) {
                // buildNowPlayingViews reads these fields, so they are set before the views are
                // built.
                NowPlayingWidget.title = title
                NowPlayingWidget.artist = artist
                NowPlayingWidget.cover = scaled
                NowPlayingWidget.playing = playing
                val manager = AppWidgetManager.getInstance(context)
                // Failures from the widget manager are ignored. When no widgets are placed there
                // is nothing to update.
                val ids = runCatching {
                    manager.getAppWidgetIds(ComponentName(context, NowPlayingWidget::class.java))
                }.getOrNull()
                if (ids != null && ids.isNotEmpty()) {
                    val views = buildNowPlayingViews(context)
                    for (id in ids) {
                        runCatching { manager.updateAppWidget(id, views) }
                    }
                }
            }
        }

        /** Library figures for the yearly recap; tracks longer than three days are ignored. */
        @JvmStatic
        fun libraryStats(tracks: List<ItemInfo>): LibraryStats {
            val now = System.currentTimeMillis()
            // 2.592E8 ms is three days. duration is in seconds, hence the x1000.
            val music = tracks.filter { it.duration * 1000 <= 2.592E8 }
            // Years are computed in UTC from iPod times moved to Unix seconds. The one Calendar is
            // reset for every conversion, so the year is read right after each set.
            val calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
            calendar.timeInMillis = now
            val year = calendar.get(Calendar.YEAR)
            // A track counts as played this year when lastPlayed falls in the current calendar
            // year; unplayed tracks (0) never count.
            val playedThisYear = music.filter { track ->
                val played = track.stats.lastPlayed
                if (played > 0L) {
                    calendar.timeInMillis = (played + -2082844800L) * 1000
                    calendar.get(Calendar.YEAR) == year
                } else {
                    false
                }
            }
            val artistCounts = HashMap<String, Int>()
            for (track in playedThisYear) {
                if (track.artist.length > 0) {
                    artistCounts[track.artist] = (artistCounts[track.artist] ?: 0) + 1
                }
            }
            var totalPlays = 0
            for (track in music) totalPlays += track.stats.playCount
            var seconds = 0.0
            // Hours are the sum of play count times duration, then rounded: 10 plays of a 180 s
            // track give 1800 s, 0.5 h, which rounds to 1.
            for (track in music) seconds += track.stats.playCount * track.duration
            val hours = Math.round(seconds / 3600).toInt()
            // trackCount counts every track, including the over-long ones left out of the other
            // figures.
            val trackCount = tracks.size
            val neverPlayed = music.count { it.stats.playCount == 0 }
            // A rating of 80 or more, which the summary shows as 4–5 stars.
            val topRated = music.count { it.stats.rating >= 80 }
            val playedCount = playedThisYear.size
            // Top artists and albums rank by play counts summed over all time, while artistOfYear
            // ranks by the number of tracks played this year.
            val topArtists = topByPlays(music) { it.artist }.take(5)
            val topAlbums = topByPlays(music) { it.album }.take(5)
            // Each top song is shown as title and artist joined by an em dash, leaving out blank
            // parts, paired with its play count.
            val topSongs = music.filter { it.stats.playCount > 0 }
                .sortedByDescending { it.stats.playCount }
                .take(5)
                .map { track ->
                    Pair(listOf(track.title, track.artist).filter { it.length > 0 }.joinToString(" \u2014 "), track.stats.playCount)
                }
            val genre = topByPlays(music) { it.genre }.firstOrNull()?.first ?: ""
            // The decade is the year rounded down to tens, so 1987 gives 1980. Tracks without a
            // year give an empty key, which topByPlays skips.
            val decade = topByPlays(music) {
                if (it.stats.year > 0) (it.stats.year / 10 * 10).toString() else ""
            }.firstOrNull()?.first ?: ""
            // On a tie, the first entry met in HashMap order wins; with no plays this year the
            // artist is empty.
            val artistOfYear = artistCounts.entries.maxByOrNull { it.value }?.key ?: ""
            // Years below 2001 are discarded, and the result is null when none remain.
            val firstYear = music.filter { it.stats.dateAdded > 0L }
                .map { track ->
                    calendar.timeInMillis = 1000 * (track.stats.dateAdded + -2082844800L)
                    calendar.get(Calendar.YEAR)
                }
                .filter { it >= 2001 }
                .minOrNull()
            return LibraryStats(
                totalPlays, hours, trackCount, neverPlayed, topRated, playedCount, year,
                topArtists, topSongs, topAlbums, genre, decade, artistOfYear, firstYear,
            )
        }

        /** Tag byte, four-byte 7-bit length, then the body. */
        @JvmStatic
        fun descriptor(tag: Int, body: ByteArray): ByteArray {
            // The length is written as four 7-bit groups, high group first, with the top bit set
            // on all but the last: length 200 gives 80 80 81 48. Lengths above 2^28 - 1 lose their
            // top bits.
            val length = body.size
            return byteArrayOf(
                tag.toByte(),
                (length ushr 21 and 0x7f or 0x80).toByte(),
                (length ushr 14 and 0x7f or 0x80).toByte(),
                (length ushr 7 and 0x7f or 0x80).toByte(),
                (length and 0x7f).toByte(),
            ) + body
        }

        /** Play counts summed per [key], most played first. */
        @JvmStatic
        fun topByPlays(tracks: List<ItemInfo>, key: (ItemInfo) -> String): ArrayList<Pair<String, Int>> {
            // Tracks with no plays and blank keys are skipped. Equal totals keep their HashMap
            // order, because sortedByDescending is stable.
            val plays = HashMap<String, Int>()
            for (track in tracks) {
                if (track.stats.playCount > 0) {
                    val name = key(track)
                    if (name.length > 0) {
                        plays[name] = (plays[name] ?: 0) + track.stats.playCount
                    }
                }
            }
            val sorted = plays.entries.sortedByDescending { it.value }
            val result = ArrayList<Pair<String, Int>>(sorted.size)
            for (entry in sorted) result.add(Pair(entry.key, entry.value))
            return result
        }

        /** Sort-key character: zero-width and bidi marks become 0, NUL sorts last. */
        @JvmStatic
        fun sortKeyChar(c: Int): Int {
            // The ranges cover U+200C–U+200F, U+202A–U+202E and U+206A–U+206F, plus U+FEFF.
            if (c in 8204 until 8208 || c in 8234 until 8239 || c in 8298 until 8304 || c == 65279) {
                return 0
            }
            // NUL maps to 65535, so it sorts after every other BMP character; everything else is
            // lowercased by code point.
            if (c == 0) return 65535
            return Character.toLowerCase(c)
        }

        @JvmStatic
        @Throws(IOException::class)
        fun writeEmptyResponse(stream: OutputStream, status: String) {
            // ISO-8859-1 encodes each header character as one byte. Connection: close tells the
            // client no further response follows on this connection.
            val bytes = "HTTP/1.1 $status\r\nContent-Length: 0\r\nConnection: close\r\n\r\n"
                .toByteArray(Charsets.ISO_8859_1)
            stream.write(bytes)
            stream.flush()
        }

        @JvmStatic
        @Throws(IOException::class)
        fun packInt32BE(vararg values: Int): ByteArray {
            // Each value becomes four big-endian bytes: (1, 256) gives 00 00 00 01 00 00 01 00.
            val stream = ByteArrayOutputStream()
            for (value in values) {
                stream.write(
                    byteArrayOf((value ushr 24).toByte(), (value ushr 16).toByte(), (value ushr 8).toByte(), value.toByte()),
                )
            }
            return stream.toByteArray()
        }

        /** Now as iPod time: seconds since 1904-01-01. */
        @JvmStatic
        fun ipodTime(): Long = System.currentTimeMillis() / 1000 + 2082844800L

        /** Selects and returns the first track whose MIME type starts with [mimePrefix]. */
        @JvmStatic
        fun selectTrack(extractor: MediaExtractor, mimePrefix: String): MediaFormat? {
            // Only the first matching track is selected, and the extractor keeps that selection
            // for later reads. Null means no track has that prefix, for example "video/" on an
            // audio-only file.
            val trackCount = extractor.trackCount
            for (i in 0 until trackCount) {
                val format = extractor.getTrackFormat(i)
                val mime = format.getString("mime")
                if (mime != null && mime.startsWith(mimePrefix)) {
                    extractor.selectTrack(i)
                    return format
                }
            }
            return null
        }

        /**
         * Low 16 bits, high byte first.
         */
        @JvmStatic
        fun putUint16BE(bytes: ByteArray, offset: Int, value: Int) {
            bytes[offset] = (value shr 8).toByte()
            bytes[offset + 1] = value.toByte()
        }

        /**
         * An unsigned result from 0 to 65535.
         */
        @JvmStatic
        fun readUint16LE(off: Int, bytes: ByteArray): Int {
            val low = bytes[off].toInt() and 0xff
            return ((bytes[off + 1].toInt() and 0xff) shl 8) or low
        }

        /**
         * The low half goes at offset and the high half at offset + 2, each low byte first:
         * 0x11223344 gives 44 33 22 11.
         */
        @JvmStatic
        fun putUint32LE(value: Long, offset: Int, bytes: ByteArray) {
            putUint16LE(bytes, offset, (value and 0xffffL).toInt())
            putUint16LE(bytes, offset + 2, (value shr 16 and 0xffffL).toInt())
        }

        @JvmStatic
        fun readUint16BE(off: Int, b: ByteArray): Int {
            val high = (b[off].toInt() and 0xff) shl 8
            return (b[off + 1].toInt() and 0xff) or high
        }

        /**
         * ushr keeps the high half unsigned, so a negative value writes its full bit pattern.
         */
        @JvmStatic
        fun putUint64BE(value: Long, offset: Int, bytes: ByteArray) {
            putUint32BE(value ushr 32, offset, bytes)
            putUint32BE(value and 0xffffffffL, offset + 4, bytes)
        }

        /**
         * Unsigned, from 0 to 4294967295 as a Long.
         */
        @JvmStatic
        fun readUint32BE(off: Int, b: ByteArray): Long {
            val high = readUint16BE(off, b).toLong() shl 16
            return readUint16BE(off + 2, b).toLong() or high
        }

        /**
         * Reads only the first two bytes of b, high first, and sign-extends: FF FE gives -2.
         */
        @JvmStatic
        fun readInt16BE(b: ByteArray): Int {
            val high = (b[0].toInt() and 0xff) shl 8
            return ((b[1].toInt() and 0xff) or high).toShort().toInt()
        }

        /**
         * With bit 63 set the Long comes out negative.
         */
        @JvmStatic
        fun readUint64BE(off: Int, b: ByteArray): Long {
            val high = readUint32BE(off, b) shl 32
            return readUint32BE(off + 4, b) or high
        }

        /** Hex SHA-256 of the whole stream; the stream is closed. */
        @JvmStatic
        @Throws(IOException::class, NoSuchAlgorithmException::class)
        fun sha256Hex(stream: InputStream): String {
            val digest = MessageDigest.getInstance("SHA-256")
            // A 1 MiB buffer. A read of 0 ends the loop as well as -1, and use closes the stream
            // afterwards.
            val buffer = ByteArray(1048576)
            stream.use {
                while (true) {
                    val read = it.read(buffer)
                    if (read <= 0) break
                    digest.update(buffer, 0, read)
                }
            }
            // 64 lowercase hex characters.
            return digest.digest().joinToString("") { "%02x".format(it) }
        }

        @JvmStatic
        fun buildNowPlayingViews(context: Context): RemoteViews {
            val views = RemoteViews(context.packageName, R.layout.widget_now_playing)
            // Request code 40 keeps this PendingIntent apart from the control buttons' 41 to 43.
            // SINGLE_TOP reuses the activity when it is already on top.
            val openApp = PendingIntent.getActivity(
                context,
                40,
                Intent(context, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP),
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
            )
            views.setOnClickPendingIntent(R.id.np_root, openApp)
            // A null title means nothing is playing: the idle text shows, the artist line is
            // emptied and hidden, and every button just opens the app.
            val current = NowPlayingWidget.title
            val title = current ?: context.getString(R.string.widget_now_playing_idle)
            views.setTextViewText(R.id.np_title, title)
            views.setTextViewText(R.id.np_artist, if (current != null) NowPlayingWidget.artist else "")
            views.setViewVisibility(
                R.id.np_artist,
                if (current != null && !NowPlayingWidget.artist.isBlank()) {
                    View.VISIBLE
                } else {
                    View.GONE
                },
            )
            val cover = NowPlayingWidget.cover
            if (cover != null) {
                views.setImageViewBitmap(R.id.np_cover, cover)
            } else {
                views.setImageViewResource(R.id.np_cover, R.drawable.ic_launcher_image)
            }
            views.setImageViewResource(
                R.id.np_play,
                if (NowPlayingWidget.playing) {
                    android.R.drawable.ic_media_pause
                } else {
                    android.R.drawable.ic_media_play
                },
            )
            if (current == null) {
                listOf(R.id.np_previous, R.id.np_play, R.id.np_next)
                    .forEach { views.setOnClickPendingIntent(it, openApp) }
                return views
            }
            views.setOnClickPendingIntent(R.id.np_previous, buildWidgetIntent(context, 41, "previous"))
            views.setOnClickPendingIntent(R.id.np_play, buildWidgetIntent(context, 42, "playpause"))
            views.setOnClickPendingIntent(R.id.np_next, buildWidgetIntent(context, 43, "next"))
            return views
        }

        /**
         * Same value as readUint32LE, built from two 16-bit reads.
         */
        @JvmStatic
        fun readUint32LEByHalves(off: Int, bytes: ByteArray): Long {
            val low = readUint16LE(off, bytes).toLong()
            return (readUint16LE(off + 2, bytes).toLong() shl 16) or low
        }

        /**
         * Byte offset and length of the HFS+ partition: Apple Partition Map, then GPT, then MBR;
         * without a partition table the whole disk.
         */
        @JvmStatic
        fun findHfsPartition(device: BlockDevice): LongArray {
            // Every probe reads one 512-byte block at the given byte offset.
            fun readAt(offset: Long): ByteArray = device.read(512, offset)
            val mbr = readAt(0L)
            // 0x4552 at byte 0 marks an Apple Partition Map disk. Its declared block size is used
            // only when it is 512, 1024, 2048 or 4096; otherwise 512.
            if (readUint16BE(0, mbr) == 0x4552) {
                val declared = readUint16BE(2, mbr)
                val apmBlock = if (setOf(512, 1024, 2048, 4096).contains(declared)) declared.toLong() else 512L
                val header = readAt(apmBlock)
                // The first map entry, one block in, gives the number of map entries at offset 4,
                // clamped to 1..64. Without the entry signature there are no slots, and the method
                // throws below.
                val slots = if (readUint16BE(0, header) == 0x504D) {
                    readUint32BE(4, header).toInt().coerceIn(1, 64)
                } else {
                    0
                }
                for (i in 1..slots) {
                    val entry = readAt(i * apmBlock)
                    // Scanning stops at the first block without the entry signature.
                    if (readUint16BE(0, entry) != 0x504D) break
                    // The type is NUL-terminated ASCII at bytes 48 to 79; both Apple_HFS and
                    // Apple_HFSX qualify.
                    val type = String(entry, 48, 32, Charsets.US_ASCII).substringBefore('\u0000')
                    if (type == "Apple_HFS" || type == "Apple_HFSX") {
                        // Start and length are counted in map blocks: start 64 and count 1000 with
                        // 512-byte blocks give offset 32768 and length 512000.
                        return longArrayOf(readUint32BE(8, entry) * apmBlock, readUint32BE(12, entry) * apmBlock)
                    }
                }
                throw IOException("No HFS+ partition on this disk")
            }
            // The GPT header is looked for one sector in, for 512, 4096 and 2048-byte sectors in
            // that order.
            for (sector in listOf(512L, 4096L, 2048L)) {
                val gpt = readAt(sector)
                if (String(gpt, 0, 8, Charsets.US_ASCII) != "EFI PART") continue
                // The entry array's LBA is at 72, the entry count at 80 (capped at 256) and the
                // entry size at 84, taken as 128 when outside 128..1024.
                val entriesLba = readUint64LE(72, gpt) * sector
                val entries = readUint32LE(80, gpt).toInt().coerceIn(0, 256)
                val entrySize = readUint32LE(84, gpt).toInt().takeIf { it in 128..1024 } ?: 128
                for (i in 0 until entries) {
                    val entry = device.read(entrySize, i.toLong() * entrySize + entriesLba)
                    // The first 16 bytes of an entry are its type GUID, compared with
                    // HfsPlusVolume.PARTITION_TYPE.
                    if (java.util.Arrays.equals(entry.copyOfRange(0, 16), HfsPlusVolume.PARTITION_TYPE)) {
                        // First and last LBA are inclusive, hence +1: LBAs 40 to 1039 with
                        // 512-byte sectors give offset 20480 and length 512000.
                        return longArrayOf(
                            readUint64LE(32, entry) * sector,
                            (readUint64LE(40, entry) - readUint64LE(32, entry) + 1) * sector,
                        )
                    }
                }
                // Once a GPT header is found, no other sector size or the MBR is tried.
                throw IOException("No HFS+ partition on this disk")
            }
            // MBR: boot signature 55 AA at 510. The four 16-byte entries start at 446, with the
            // type byte at +4, start LBA at +8 and sector count at +12, in 512-byte units.
            if ((mbr[510].toInt() and 0xFF) == 0x55 && (mbr[511].toInt() and 0xFF) == 0xAA) {
                for (i in 0..3) {
                    if ((mbr[446 + i * 16 + 4].toInt() and 0xFF) == 0xAF) {
                        return longArrayOf(
                            readUint32LE(446 + i * 16 + 8, mbr) * 512L,
                            readUint32LE(446 + i * 16 + 12, mbr) * 512L,
                        )
                    }
                }
            }
            // With no table found, the whole device is returned from offset 0, sized from the
            // underlying buffer.
            val raw = device.source as RandomAccessBuffer
            return longArrayOf(0L, raw.blockCount() * raw.blockSize())
        }

        /** Adds [entries] to the trash list, replacing older entries for the same paths. */
        @JvmStatic
        fun addToTrash(files: IpodFiles, entries: ArrayList<TrackEntry>) {
            // Entries whose paths are already in the trash replace the old ones; the new entries
            // go at the end.
            if (entries.isEmpty()) return
            val paths = entries.map { it.path }.toSet()
            val kept = readTrash(files).filter { !paths.contains(it.path) }
            writeTrash(files, kept + entries)
        }

        /** First site-local IPv4 address of an active Wi-Fi, Ethernet or hotspot interface. */
        @JvmStatic
        fun localIpAddress(): String? = runCatching {
            // Only interfaces that are up, not loopback, and named from wlan, eth or ap count. Any
            // exception from the enumeration yields null.
            val interfaces = Collections.list(NetworkInterface.getNetworkInterfaces()).filter { ni ->
                ni.isUp && !ni.isLoopback &&
                    (ni.name.startsWith("wlan") || ni.name.startsWith("eth") || ni.name.startsWith("ap"))
            }
            val addresses = ArrayList<InetAddress>()
            for (ni in interfaces) addresses.addAll(Collections.list(ni.inetAddresses))
            // Only IPv4 addresses in private ranges qualify; IPv6 and public addresses are
            // skipped.
            addresses.filterIsInstance<Inet4Address>().firstOrNull { it.isSiteLocalAddress }?.hostAddress
        }.getOrNull()

        /** Size-prefixed box: 4-byte total length, 4-character type, then [parts]. */
        @JvmStatic
        fun framePacket(type: String, vararg parts: ByteArray): ByteArray {
            // The 8 covers the length word and the four-character type, so the length counts the
            // whole box: a 4-character type with a 12-byte part gives length 20.
            var size = 8
            for (part in parts) size += part.size
            val stream = ByteArrayOutputStream(size)
            stream.write(toUint32BEBytes(size))
            stream.write(type.toByteArray(Charsets.ISO_8859_1))
            for (part in parts) stream.write(part)
            return stream.toByteArray()
        }

        @JvmStatic
        fun writeTrash(files: IpodFiles, entries: List<TrackEntry>) {
            // An empty list removes the file instead of writing an empty array.
            if (entries.isEmpty()) {
                if (files.exists("iPod_Control/iTunes/Save Your iPod Backups/Trash.json")) {
                    files.delete("iPod_Control/iTunes/Save Your iPod Backups/Trash.json")
                }
                return
            }
            val array = JSONArray(
                entries.map { entry ->
                    val o = JSONObject().put("path", entry.path).put("title", entry.title).put("artist", entry.artist)
                        .put("album", entry.album).put("genre", entry.genre).put("year", entry.year)
                        .put("durationMs", entry.durationMs).put("size", entry.size).put("video", entry.video)
                        .put("removedAt", entry.removedAt)
                    // An empty cover is left out; readTrash's optString then gives an empty string
                    // again.
                    if (entry.cover.length > 0) o.put("cover", entry.cover)
                    o
                },
            )
            // Creates the folder above Trash.json before the write.
            files.makeDirs(
                "iPod_Control/iTunes/Save Your iPod Backups/Trash.json"
                    .substringBeforeLast('/', "iPod_Control/iTunes/Save Your iPod Backups/Trash.json"),
            )
            // Written with one space of indent per nesting level.
            files.write(
                "iPod_Control/iTunes/Save Your iPod Backups/Trash.json",
                array.toString(1).toByteArray(Charsets.UTF_8),
            )
        }

        @JvmStatic
        fun ellipsize(text: String, paint: Paint, maxWidth: Float): String {
            // Drops one character at a time until the text plus an ellipsis fits. If nothing fits,
            // the result is the ellipsis alone.
            if (paint.measureText(text) <= maxWidth) return text
            var cut = text
            while (cut.length > 0 && paint.measureText(cut + "\u2026") > maxWidth) cut = cut.dropLast(1)
            return cut + "\u2026"
        }

        /** Draws a heading and up to five numbered rows, moving [y] down. */
        @JvmStatic
        fun drawTopList(
            y: kotlin.jvm.internal.Ref.FloatRef,
            canvas: Canvas,
            format: NumberFormat,
            heading: String,
            items: List<Pair<String, Int>>,
        ) {
            // The heading sits 110 px below the previous y and each row 54 px below the one
            // before. The rank is drawn at x 80, the label at 120 and the count right-aligned to
            // 1000.
            y.element += 110.0f
            canvas.drawText(heading, 80.0f, y.element, textPaint(40.0f, true, -14869217))
            items.take(5).forEachIndexed { index, item ->
                val label = item.first
                val count = item.second
                y.element += 54.0f
                val paint = textPaint(32.0f, false, -14869217)
                canvas.drawText((index + 1).toString(), 80.0f, y.element, textPaint(32.0f, false, -16748061))
                val number = format.format(count)
                canvas.drawText(
                    number,
                    1000.0f - textPaint(32.0f, false, -14869217).measureText(number),
                    y.element,
                    textPaint(32.0f, false, -9539981),
                )
                // Labels are cut to 760 px with an ellipsis, so they stop before the counts.
                canvas.drawText(ellipsize(label, paint, 760.0f), 120.0f, y.element, paint)
            }
        }

        @JvmStatic
        fun textPaint(size: Float, bold: Boolean, color: Int): Paint {
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            paint.textSize = size
            paint.color = color
            paint.typeface = Typeface.create(Typeface.DEFAULT, if (bold) Typeface.BOLD else Typeface.NORMAL)
            return paint
        }

        @JvmStatic
        fun trashEntryFor(track: ItemInfo, path: String, size: Long): TrackEntry {
            // removedAt is the current time in milliseconds, which purgeExpiredTrash compares
            // against. The duration is converted from seconds to milliseconds, and the cover
            // starts empty.
            val now = System.currentTimeMillis()
            return TrackEntry(
                path, track.title, track.artist, track.album, track.genre, track.stats.year,
                (track.duration * 1000).toInt(), size, track.isVideo, now, "",
            )
        }

        /** Deletes trashed files older than 30 days; returns how many. */
        @JvmStatic
        fun purgeExpiredTrash(files: IpodFiles): Int {
            val now = System.currentTimeMillis()
            // 2592000000 ms is 30 days; only entries strictly older than that expire.
            val expired = readTrash(files).filter { now - it.removedAt > 2592000000L }
            deleteTrashEntries(files, expired)
            return expired.size
        }

        @JvmStatic
        fun statsSummary(stats: LibraryStats): String {
            val year = stats.year
            val topRated = stats.topRated
            val firstYear = stats.firstYear
            // Each part appears only when its data exists. The remaining parts are joined with a
            // middle dot, and with none the result is empty.
            val since = if (firstYear != null) {
                val value = firstYear.toInt()
                Strings.localized("Con te dal $value", "With you since $value", "Bij je sinds $value")
            } else {
                null
            }
            val decade = stats.decade.takeIf { it.length > 0 }
            val decadeLine = if (decade != null) {
                Strings.localized("Il tuo decennio: anni $decade", "Your decade: the ${decade}s", "Je decennium: de jaren $decade")
            } else {
                null
            }
            val genre = stats.genre.takeIf { it.length > 0 }
            val genreLine = if (genre != null) {
                Strings.localized("Genere preferito: $genre", "Favourite genre: $genre", "Favoriet genre: $genre")
            } else {
                null
            }
            val artist = stats.artistOfYear.takeIf { it.length > 0 }
            return listOfNotNull(
                since,
                decadeLine,
                genreLine,
                if (artist != null) {
                    Strings.localized("Artista del $year: $artist", "Artist of $year: $artist", "Artiest van $year: $artist")
                } else {
                    null
                },
                if (topRated > 0) {
                    Strings.localized(
                        "$topRated brani a 4\u20135 stelle",
                        "$topRated songs rated 4\u20135 stars",
                        "$topRated nummers beoordeeld met 4\u20135 sterren",
                    )
                } else {
                    null
                },
            ).joinToString(" \u00b7 ")
        }

        /** Decodes into [writer] until it holds [until] seconds, padding with silence at the end. */
        @JvmStatic
        @Throws(IOException::class)
        fun decodeUntil(state: DecoderState?, writer: PcmWriter, until: Double) {
            // Each pass feeds at most one input sample and drains at most one output buffer,
            // waiting up to 2 ms for each, until the decoder ends or the writer holds enough.
            while (state != null && !state.outputDone && writer.seconds() < until) {
                val sink = state.writer as PcmWriter
                val chunk = sink.chunk
                val extractor = state.extractor as MediaExtractor
                val info = state.info as MediaCodec.BufferInfo
                val codec = state.codec as MediaCodec
                if (!state.inputDone) {
                    val input = codec.dequeueInputBuffer(2000L)
                    if (input >= 0) {
                        val inputBuffer = codec.getInputBuffer(input)!!
                        val read = extractor.readSampleData(inputBuffer, 0)
                        // A negative read means the extractor is exhausted, so an empty
                        // end-of-stream buffer tells the codec that no more input follows.
                        if (read < 0) {
                            (state.codec as MediaCodec).queueInputBuffer(input, 0, 0, 0L, MediaCodec.BUFFER_FLAG_END_OF_STREAM)
                            state.inputDone = true
                        } else {
                            (state.codec as MediaCodec).queueInputBuffer(input, 0, read, extractor.sampleTime, 0)
                            extractor.advance()
                        }
                    }
                }
                val output = codec.dequeueOutputBuffer(info, 2000L)
                // Negative indexes (no buffer yet, format or buffer changes) release nothing, and
                // the loop tries again.
                if (output < 0) continue
                if (info.size > 0) {
                    // Before the first decoded audio, silence is written to match the first
                    // buffer's presentation time at 44100 frames per second: 0.5 s gives 22050
                    // frames.
                    if (!state.started) {
                        state.started = true
                        sink.padFrames((info.presentationTimeUs * 44100 / 1000000).toInt())
                    }
                    // info.size is in bytes, two per 16-bit sample. The scratch array grows only
                    // when it is too small.
                    val count = info.size / 2
                    if ((state.samples as ShortArray).size < count) state.samples = ShortArray(count)
                    val outputBuffer = codec.getOutputBuffer(output)!!
                    outputBuffer.order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(state.samples as ShortArray, 0, count)
                    val stereo = state.samples as ShortArray
                    // Rounded down to a whole number of stereo pairs.
                    val total = count / 2 * 2
                    var pos = 0
                    // Samples are copied into the fixed chunk, which is written out and reset each
                    // time it fills. A partial chunk stays for the next call.
                    while (pos < total) {
                        val n = minOf(chunk.size - sink.chunkFill, total - pos)
                        System.arraycopy(stereo, pos, chunk, sink.chunkFill, n)
                        sink.chunkFill += n
                        pos += n
                        if (sink.chunkFill < chunk.size) continue
                        sink.writeChunk(chunk)
                        sink.chunkFill = 0
                    }
                }
                codec.releaseOutputBuffer(output, false)
                // The output buffer is handed back to the codec before the end-of-stream flag is
                // checked.
                if ((info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) state.outputDone = true
            }
            // Once the stream has ended, or there is no decoder, the time still missing up to
            // until is filled with silence: 1.2 s short gives 52920 frames.
            if ((state == null || state.outputDone) && writer.seconds() < until) {
                writer.padFrames(((until - writer.seconds()) * 44100).toInt())
            }
        }

        /**
         * Unlike normalizeSearchText, this removes only non-spacing marks and keeps punctuation
         * and spaces: "Élan-Vital" becomes "elan-vital".
         */
        @JvmStatic
        fun foldAccents(s: String): String {
            val lower = s.lowercase(Locale.ROOT)
            val decomposed = Normalizer.normalize(lower, Normalizer.Form.NFD)
            val stripped = Pattern.compile("\\p{Mn}+").matcher(decomposed).replaceAll("")
            return stripped.trim()
        }

        /** Deletes the trashed files and their covers, then drops them from the trash list. */
        @JvmStatic
        fun deleteTrashEntries(files: IpodFiles, gone: Collection<TrackEntry>) {
            if (gone.isEmpty()) return
            // Each delete is tried on its own; a failure leaves that file in place, but its entry
            // is still dropped from the list.
            for (entry in gone) {
                runCatching {
                    if (files.exists(entry.path)) files.delete(entry.path)
                }
            }
            for (entry in gone) {
                val cover = entry.cover
                if (cover.length > 0) {
                    runCatching {
                        if (files.exists(cover)) files.delete(cover)
                    }
                }
            }
            val paths = gone.map { it.path }.toSet()
            // The list is read again from the iPod before filtering, then rewritten, or removed
            // when it becomes empty.
            writeTrash(files, readTrash(files).filter { !paths.contains(it.path) })
        }

        /** iPod local time (seconds since 1904) to Unix seconds; 0 stays 0. */
        @JvmStatic
        fun ipodToUnixLocal(time: Long): Long {
            if (time <= 0L) return 0L
            val unix = time + -2082844800L
            // iPod times are local wall-clock time, so the zone offset at that moment is
            // subtracted: in a zone 3600 s ahead of UTC, local noon becomes 11:00 UTC.
            return unix - TimeZone.getDefault().getOffset(1000 * unix) / 1000
        }

        /** Box with a zero version/flags word before [body]. */
        @JvmStatic
        fun fullBox(type: String, body: ByteArray): ByteArray = framePacket(type, toUint32BEBytes(0), body)

        /**
         * Downscales a YUV_420_888 frame to 320x240 luma and 160x120 chroma planes, clamped to
         * video range.
         */
        @JvmStatic
        fun downscaleYuv(image: Image, luma: ByteArray, cb: ByteArray, cr: ByteArray, raw: Boolean) {
            // The output is fixed at 320x240 luma and 160x120 chroma, taken from the crop's
            // top-left. The crop must be at least 640x480 for every read to stay inside it.
            val crop = image.cropRect
            val planes = image.planes
            val yPlane = planes[0]
            val uPlane = planes[1]
            val vPlane = planes[2]
            val yBuffer = yPlane.buffer
            val uBuffer = uPlane.buffer
            val vBuffer = vPlane.buffer
            val yRowStride = yPlane.rowStride
            val yPixelStride = yPlane.pixelStride
            val uRowStride = uPlane.rowStride
            val uPixelStride = uPlane.pixelStride
            val vRowStride = vPlane.rowStride
            val vPixelStride = vPlane.pixelStride
            val left = crop.left
            val top = crop.top
            // Each output chroma sample averages a 2x2 block of source chroma, rounded with +2,
            // and is then centred on zero so the products below can go negative.
            for (row in 0 until 120) {
                for (col in 0 until 160) {
                    var uSum = 0
                    var vSum = 0
                    for (dy in 0 until 2) {
                        for (dx in 0 until 2) {
                            val x = col * 2 + left / 2 + dx
                            val y = row * 2 + top / 2 + dy
                            uSum += uBuffer.get(x * uPixelStride + y * uRowStride).toInt() and 0xff
                            vSum += vBuffer.get(x * vPixelStride + y * vRowStride).toInt() and 0xff
                        }
                    }
                    val u = (uSum + 2) / 4 - 128
                    val v = (vSum + 2) / 4 - 128
                    // fixed-point (1/8192) colour correction, skipped when raw
                    val uOut = if (raw) u else (u * 8108 - v * 905) shr 13
                    val vOut = if (raw) v else (v * 8056 - u * 594) shr 13
                    val index = row * 160 + col
                    val lumaShift = if (raw) 0 else (v * 1535 + u * 798) shr 13
                    // Chroma is clamped to 16..240 and luma to 16..235.
                    cb[index] = (uOut + 128).coerceIn(16, 240).toByte()
                    cr[index] = (vOut + 128).coerceIn(16, 240).toByte()
                    // Each chroma sample covers a 2x2 block of output luma. Each output luma pixel
                    // averages a 2x2 block of source luma with rounding, then adds lumaShift.
                    for (dy in 0 until 2) {
                        for (dx in 0 until 2) {
                            val outRow = row * 2 + dy
                            val srcY = outRow * 2 + top
                            val outCol = col * 2
                            val srcX = (outCol + dx) * 2 + left
                            val rowOffset = srcY * yRowStride
                            val x0 = srcX * yPixelStride
                            val p00 = yBuffer.get(rowOffset + x0).toInt() and 0xff
                            val x1 = (srcX + 1) * yPixelStride
                            val upper = p00 + (yBuffer.get(rowOffset + x1).toInt() and 0xff)
                            val nextRow = (srcY + 1) * yRowStride
                            val avg = (upper + (yBuffer.get(nextRow + x0).toInt() and 0xff) +
                                (yBuffer.get(nextRow + x1).toInt() and 0xff) + 2) / 4
                            luma[outRow * 320 + outCol + dx] = (avg + lumaShift).coerceIn(16, 235).toByte()
                        }
                    }
                }
            }
        }

        /**
         * Four bytes, high first; framePacket uses it for the box length.
         */
        @JvmStatic
        fun toUint32BEBytes(value: Int): ByteArray =
            byteArrayOf((value ushr 24).toByte(), (value ushr 16).toByte(), (value ushr 8).toByte(), value.toByte())
    }

    /** The serials of all connected iPods, under the name the resumed frame calls. */
    suspend fun processItems(context: Context): List<String> = allIpodSerials(context)

    /** [convertVideo] in its frame (ScanContinuation2), which re-enters it on resume. */
    fun transcodeVideo(context: Context?, uri: Uri?, name: String?, rotate: Boolean, onProgress: ((Int) -> Unit)?, continuation: kotlin.coroutines.Continuation<Any?>): Any? {
        // Same resumption test for a ScanContinuation2: a negative label marks a resumed frame.
        val resumed = (continuation as? ScanContinuation2)?.takeIf { it.label < 0 }?.also { it.label -= Int.MIN_VALUE }
        val frame = resumed ?: ScanContinuation2(this, coroutines.Continuation.of(continuation))
        return enterFrame(frame, resumed != null, frame.result) { convertVideo(context!!, uri!!, name!!, rotate, onProgress!!) }
    }
    /** The device's serial ([usbSerial]) in its frame, UsbContinuation, which re-enters it on resume. */
    fun readUsbSerial(context: Context?, device: UsbDevice?, continuation: kotlin.coroutines.Continuation<Any?>): Any? {
        // A fresh frame stores the context and device. frameStep receives the state from before
        // the post-increment, so the frame already holds the next state when it is entered again.
        val frame = (continuation as? UsbContinuation)?.takeIf { it.state < 0 }?.also { it.state -= Int.MIN_VALUE }
            ?: UsbContinuation(this, f7.ContinuationImpl.of(continuation)).also { it.context = context; it.device = device }
        return frameStep(frame.state++, frame, frame.result) { usbSerial(context!!, device!!) }
    }
}
