/*
 * Routes one callback argument to a PlayerHost action, choosing the action by the fixed kind given
 * at construction, so one class can serve many single-argument callbacks. Each branch casts arg to
 * the type its kind expects (String, Double, Boolean or PlaybackState2), so a wrong type throws
 * ClassCastException. Most branches forward playback state or commands to host and return Unit,
 * while kinds 7, 8 and 9 return a value to the caller. Kind 16 moves the current source to remote
 * playback after a grant, or replays the pending source after a refusal.
 */
package app.media

import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.net.ServerSocket
import java.security.SecureRandom
import java.util.Locale
import kotlin.math.log10
import app.media.PlaybackState2 as PlaybackState

/** Dispatches player callbacks to [host], selected by [kind]. */
class PlayerActionHandler(
    val host: PlayerHost,
    val kind: Int,
) : Function1<Any?, Any?> {
    /**
     * Any kind outside 0 to 20 reaches the last branch and is published as "server" playback.
     */
    override fun invoke(arg: Any?): Any? {
        return when (kind) {
            0 -> {
                // Kinds 0 and 14 behave the same: the string goes to onMessage, or is dropped when
                // onMessage is null.
                host.onMessage?.invoke(arg as String)
                Unit
            }
            1 -> {
                (arg as String).let { action ->
                    host.sendRemoteAction(action)
                }
                Unit
            }
            // The seek is sent only when a source is active and it is not "radio"; the value is
            // passed as seconds.
            2 -> {
                (arg as Double).let { value ->
                    host.currentSource?.let { it.takeIf { it != "radio" } }?.let { active ->
                        host.handleCommand("seek", "", mapOf("source" to active, "seconds" to value))
                    }
                }
                Unit
            }
            3 -> {
                val id = arg as String
                // The load runs on the IO dispatcher inside host.scope, so this call returns Unit
                // before the item has loaded.
                host.scope.launch(Dispatchers.IO) {
                    host.loadItem(id)
                }
                Unit
            }
            4 -> {
                val query = arg as String
                // As with kind 3, the search is launched and not awaited.
                host.scope.launch(Dispatchers.IO) {
                    host.search(query)
                }
                Unit
            }
            5 -> {
                var value = arg as PlaybackState
                // The state is marked active before any artwork swap, so trackActive sees the
                // value as it arrived.
                host.trackActive("youtube", value)
                val video = host.youtubeVideo
                // Prefer the artwork already fetched for the current video.
                if (video != null && video.second != null) {
                    // video.second is cast to ByteArray, so any other non-null type stored there
                    // throws.
                    value = value.copy(artwork = video.second as ByteArray)
                }
                host.publishPlayback("youtube", value)
                Unit
            }
            6 -> {
                (arg as PlaybackState).let { value -> host.publishPlayback("local", value) }
                Unit
            }
            7 -> {
                host.ipod.coverArt(arg as String)
            }
            8 -> {
                // Track keys drop the "ipod:" prefix, so "ipod:42" looks up "42"; an unknown key
                // yields a null track.
                val track = host.ipod.tracks[(arg as String).removePrefix("ipod:")]
                // A missing track, stats or value counts as 0 and yields null; 2000 gives
                // log10(2.0) × -10, about -3.01 dB, and 1000 gives 0 dB.
                val sound = track?.stats?.soundCheck ?: 0L
                // Sound Check value to a gain in dB.
                if (sound > 0L) log10(sound / 1000.0) * -10 else null
            }
            9 -> {
                val track = host.ipod.tracks[(arg as String).removePrefix("ipod:")]
                // Returns the content URI for the track's path under the iPod root as a string, or
                // null for an unknown track.
                track?.let { host.ipod.contentUri(it.path, host.ipod.root).toString() }
            }
            10 -> {
                (arg as PlaybackState).let { value ->
                    host.trackActive("video", value)
                    // Video, like youtube, is marked active before publishing; the other sources
                    // only publish.
                    host.publishPlayback("video", value)
                }
                Unit
            }
            11 -> {
                (arg as String).let { action ->
                    host.sendRemoteAction(action)
                }
                Unit
            }
            12 -> {
                (arg as PlaybackState).let { value -> host.publishPlayback("radio", value) }
                Unit
            }
            13 -> {
                val granted = arg as Boolean
                // Kinds 13 and 16 share permissionCallback and are told apart by its first
                // argument: true here, false in kind 16.
                host.permissionCallback?.invoke(true, granted)
                Unit
            }
            14 -> {
                host.onMessage?.invoke(arg as String)
                Unit
            }
            15 -> {
                (arg as PlaybackState).let { value ->
                    host.pendingSource?.let { host.publishPlayback(it, value) }
                }
                Unit
            }
            16 -> {
                val granted = arg as Boolean
                host.permissionCallback?.invoke(false, granted)
                // On a grant, the current source is handed to remote playback only if it has
                // stored info and no source is pending.
                if (granted) {
                    val active = host.currentSource
                    val info = if (active != null) host.sourceInfo[active] else null
                    if (active != null && info != null && host.pendingSource == null) {
                        // start, play2 and toSave hold the title, artist and album, each empty
                        // when missing or not a string.
                        val start = info["title"] as? String ?: ""
                        val play2 = info["artist"] as? String ?: ""
                        val toSave = info["album"] as? String ?: ""
                        val url = info["url"] as? String
                        // Artwork is kept only for http or https URLs outside one fixed app-asset
                        // prefix, and only podcast and radio use it.
                        val artwork = (info["artwork"] as? String)?.takeIf {
                            it.startsWith("http") && !it.startsWith("https://appassets.androidplatform.net/studio")
                        }
                        // Each source builds its package differently, and null means nothing below
                        // runs; the last argument is true only for radio.
                        val util: MetadataPackage? = when (active) {
                            "server" -> run {
                                val repository = host.repository
                                val id = info["id"] as? String ?: return@run null
                                val server = ServerClient.getInstance(repository.context)
                                val song = repository.songs[id]
                                // Without an id or a stream URL, the server branch yields null.
                                val url2 = server.getStreamUrl(id, song?.suffix) ?: return@run null
                                // The suffix is lower-cased in the root locale, so "M4A" maps to
                                // audio/mp4; an unknown or missing suffix falls back to
                                // audio/mpeg.
                                val mimeTypeUtil = when ((song?.suffix ?: "").lowercase(Locale.ROOT)) {
                                    "flac" -> "audio/flac"
                                    "aac", "m4a", "alac", "mp4" -> "audio/mp4"
                                    "ogg", "opus", "oga" -> "audio/ogg"
                                    "wav" -> "audio/wav"
                                    else -> "audio/mpeg"
                                }
                                // Title, artist and album come from the repository song when it is
                                // known, else from info.
                                val saved = if (song != null) song.title else info["title"] as? String ?: ""
                                val spotifyId = if (song != null) song.artist else info["artist"] as? String ?: ""
                                val localArtwork = if (song != null) song.album else info["album"] as? String ?: ""
                                // Cover art is requested at size 600, using the song's cover id
                                // or, without a song, the track id.
                                val coverUri = server.getCoverArtUrl(600, song?.cover ?: id)
                                MetadataPackage(url2, mimeTypeUtil, saved, spotifyId, localArtwork, coverUri, false)
                            }
                            "podcast" -> PlayerHost.resolveMediaUrl(url)?.let {
                                MetadataPackage(it, "audio/mpeg", start, play2, toSave, artwork, false)
                            }
                            "local" -> run {
                                if (url == null) return@run null
                                // Only content and file URIs can be served; any other scheme
                                // yields null.
                                val uri = Uri.parse(url)
                                    ?.takeIf { it.scheme == "content" || it.scheme == "file" }
                                    ?: return@run null
                                // A failing or null type lookup falls back to audio/mpeg.
                                val mimeType = runCatching { host.context.contentResolver.getType(uri) }.getOrNull()
                                    ?: "audio/mpeg"
                                val context = host.context
                                // Serves the file over a local HTTP socket so a cast receiver can fetch it.
                                val served = synchronized(CastServer) {
                                    // Holding the CastServer lock makes the socket
                                    // check-and-create and the update of current one step, so two
                                    // concurrent calls cannot each open a socket.
                                    CastServer.appContext = context.applicationContext
                                    val ip = CastServer.localIpAddress()
                                    // With no local IP address nothing is served and the branch
                                    // yields null.
                                    if (ip == null) {
                                        null
                                    } else {
                                        // The socket is created once on a free port and then
                                        // reused, and its accept loop runs on its own named
                                        // thread.
                                        val socket = CastServer.serverSocket ?: ServerSocket(0).also { created ->
                                            CastServer.serverSocket = created
                                            Thread({ CastServer.acceptLoop(created) }, "cast-server").start()
                                        }
                                        // 16 random bytes become a 32-character hex token that
                                        // forms the path of the served URL.
                                        val bytes = ByteArray(16)
                                        SecureRandom().nextBytes(bytes)
                                        val token = bytes.joinToString("") { "%02x".format(it) }
                                        // Setting current replaces the previously stored token,
                                        // URI and MIME type.
                                        CastServer.current = Triple(token, uri, mimeType)
                                        "http://" + ip + ":" + socket.localPort + "/" + token
                                    }
                                }
                                // Local files are cast without artwork.
                                served?.let { MetadataPackage(it, mimeType, start, play2, toSave, null, false) }
                            }
                            "radio" -> PlayerHost.resolveMediaUrl(url)?.let {
                                MetadataPackage(it, "audio/mpeg", start, play2, toSave, artwork, true)
                            }
                            else -> null
                        }
                        if (util != null) {
                            // The start position is read before stopSource runs, and the same
                            // value is passed to load and onSourceStarted.
                            val play = host.startPosition
                            host.stopSource(active)
                            host.remotePlayback().load(util, play)
                            host.onSourceStarted(active, info, play)
                        }
                    }
                } else {
                    // On a refusal, a pending source is cleared and then replayed through
                    // handleCommand with its stored metadata.
                    val active = host.pendingSource
                    if (active != null) {
                        val range = host.pendingMeta
                        host.pendingSource = null
                        host.pendingMeta = null
                        // Without stored metadata the pending source is only cleared.
                        if (range != null) {
                            // The source key is added to the stored metadata, and the current
                            // generation, or an empty string, is passed along.
                            host.handleCommand(
                                "play",
                                host.generation.orEmpty(),
                                range + ("source" to active)
                            )
                            // 800 ms later the replayed source is seeked to 0 seconds.
                            host.handler.postDelayed({ host.seekSource(active, 0.0) }, 800L)
                        }
                    }
                }
                Unit
            }
            // Clears the cached station list for the given country code, and the general station
            // list too when that code is the selected country.
            17 -> {
                (arg as String).let { code ->
                    RadioBrowserRepository.clearCache("radiolist:country:$code")
                    if (code == host.radioStore.selectedCountry) RadioBrowserRepository.clearCache("radiolist:stations")
                }
                Unit
            }
            // Kinds 12, 18, 19, 20 and the default only publish the state under a fixed source
            // name.
            18 -> {
                (arg as PlaybackState).let { value -> host.publishPlayback("spotify", value) }
                Unit
            }
            19 -> {
                (arg as PlaybackState).let { value -> host.publishPlayback("podcast", value) }
                Unit
            }
            20 -> {
                (arg as PlaybackState).let { value -> host.publishPlayback("files", value) }
                Unit
            }
            else -> {
                (arg as PlaybackState).let { value -> host.publishPlayback("server", value) }
                Unit
            }
        }
    }
}
