package app.media

import androidx.compose.ui.layout.layout
import androidx.compose.ui.unit.offset

import android.content.Context
import androidx.compose.runtime.Composer
import java.io.File
import java.io.InputStream
import java.io.OutputStream
import java.util.Locale
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.ensureActive
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.log10
import kotlin.math.sqrt

/** Shared helpers that the app's parts reach through one object. */
object MediaUtils2 {
    /** The application context, set by the first web view or component that starts. */
    @JvmField var appContext: Context? = null

    // --- iPod ---

    /** A disk error while writing, as the message the user sees (nothing was changed). */
    @JvmStatic
    fun wrapIOException(e: java.io.IOException): IpodException = IpodException(ErrorCode.ROCKBOX_UNWRITABLE, e.message ?: e.toString())

    // --- conversion ---
    /**
     * Integrated loudness in LUFS (ITU-R BS.1770) from K-weighted 400 ms block energies: blocks
     * under -70 LUFS, then those 10 LU under the mean of the rest, are left out. -70 when none remain.
     */
    @JvmStatic
    fun computeLoudness(energies: DoubleArray): Double {
        fun lufs(energy: Double) = -0.691 + 10 * log10(energy)
        val audible = energies.filter { it > 0 && lufs(it) > -70.0 }
        if (audible.isEmpty()) return -70.0
        val gate = lufs(audible.average()) - 10.0
        val kept = audible.filter { lufs(it) > gate }
        return lufs(kept.average())
    }

    /** The 8x8 inverse DCT (orthonormal), rounded in place: dequantized coefficients become pixel values. */
    @JvmStatic
    fun butterflyTransform(block: IntArray) {
        val rows = DoubleArray(64)
        for (y in 0 until 8) for (u in 0 until 8) {
            var sum = 0.0
            for (v in 0 until 8) sum += DCT_BASIS[v * 8 + y] * block[v * 8 + u]
            rows[y * 8 + u] = sum
        }
        for (y in 0 until 8) for (x in 0 until 8) {
            var sum = 0.0
            for (u in 0 until 8) sum += DCT_BASIS[u * 8 + x] * rows[y * 8 + u]
            block[y * 8 + x] = Math.round(sum).toInt()
        }
    }

    /** C(k)/2 cos((2n+1)k pi/16) at [k * 8 + n]: the orthonormal 8-point DCT basis. */
    @JvmField val DCT_BASIS = dctBasis()

    private fun dctBasis(): DoubleArray {
        val basis = DoubleArray(64)
        for (k in 0 until 8) for (n in 0 until 8) basis[k * 8 + n] = (if (k == 0) sqrt(0.125) else 0.5) * cos((2 * n + 1) * k * PI / 16)
        return basis
    }

    /**
     * Motion compensation: copies the [width]x[height] block at [offset] moved by ([mvX], [mvY])
     * half pixels into [dst] (stride [width]), averaging neighbours at half positions with rounding up.
     */
    @JvmStatic
    fun interpolateBlock(src: ByteArray, offset: Int, stride: Int, mvX: Int, mvY: Int, dst: ByteArray, dstOffset: Int, width: Int, height: Int) {
        val base = offset + (mvY shr 1) * stride + (mvX shr 1)
        val halfX = mvX and 1
        val halfY = mvY and 1
        for (y in 0 until height) {
            val row = base + y * stride
            for (x in 0 until width) {
                val p = row + x
                val a = src[p].toInt() and 0xFF
                dst[dstOffset + y * width + x] = when {
                    halfX == 1 && halfY == 1 -> (a + (src[p + 1].toInt() and 0xFF) + (src[p + stride].toInt() and 0xFF) +
                        (src[p + stride + 1].toInt() and 0xFF) + 2) shr 2
                    halfX == 1 -> (a + (src[p + 1].toInt() and 0xFF) + 1) shr 1
                    halfY == 1 -> (a + (src[p + stride].toInt() and 0xFF) + 1) shr 1
                    else -> a
                }.toByte()
            }
        }
    }

    /** Sum of absolute differences over a [size]x[size] block of unsigned pixels. */
    @JvmStatic
    fun sumAbsDiff(a: ByteArray, aOffset: Int, aStride: Int, b: ByteArray, bOffset: Int, bStride: Int, size: Int): Int {
        var sum = 0
        for (y in 0 until size) {
            val rowA = aOffset + y * aStride
            val rowB = bOffset + y * bStride
            for (x in 0 until size) sum += abs((a[rowA + x].toInt() and 0xFF) - (b[rowB + x].toInt() and 0xFF))
        }
        return sum
    }

    // --- playback and sources ---

    /** A title or artist as the lyrics lookup sends it: without bracketed notes such as "(Remastered)" or "[Live]". */
    @JvmStatic fun cleanTitle(text: String): String = Regex("\\s*[(\\[][^)\\]]*[)\\]]").replace(text, "").trim()

    // --- alarm, widget, car, dock, cast ---

    // --- backup, photos, stats, scrobbling, dialogs ---
    /** The title and artist to look a song up by: with no artist, "Artist - Title" in the title gives both. */
    fun resolveTrackInfo(title: String, artist: String): Pair<String, String> =
        splitTitle(title)?.takeIf { artist.isBlank() }?.let { it.second to it.first } ?: (title to artist)

    /** Writes one key of the page's store (SharedPreferences "page_store"); a null value removes it. */
    @JvmStatic fun storePage(key: String, value: String?) {
        val prefs = appContext?.getSharedPreferences("page_store", Context.MODE_PRIVATE) ?: return
        prefs.edit().apply { if (value == null) remove(key) else putString(key, value) }.apply()
    }

    /** Saves a file the page hands over (a console's save) under the app's files, by its relative name. */
    @JvmStatic fun saveFile(context: Context, name: String, bytes: ByteArray) {
        val file = File(context.filesDir, name)
        file.parentFile?.mkdirs()
        file.writeBytes(bytes)
    }

    /** "done / total" in short sizes, e.g. "12.5 MB / 1.2 GB". */
    @JvmStatic fun formatUsage(done: Long, total: Long): String = "${shortSize(done)} / ${shortSize(total)}"

    private fun shortSize(bytes: Long): String {
        if (bytes < 1000) return "$bytes B"
        var value = bytes.toDouble()
        var unit = 0
        while (value >= 1000 && unit < 4) { value /= 1000; unit++ }
        return String.format(Locale.ROOT, if (value < 10) "%.1f %s" else "%.0f %s", value, listOf("B", "KB", "MB", "GB", "TB")[unit])
    }

    /** The welcome flow shown at first start; [onDismiss] runs when it is finished or skipped. ActionInvoker (kind 4) draws it again. */
    @JvmStatic fun WelcomeScreen(onDismiss: () -> Any?, composer: Composer, changed: Int) =
        c1.restartable(composer, 0x5765, ActionInvoker(onDismiss, changed, 4)) { WelcomeFlow { onDismiss() } }

    /** The welcome-back card: the flow's first look, without buttons. */
    @JvmStatic fun showWelcome(@Suppress("UNUSED_PARAMETER") changed: Int, composer: Composer) = c1.compose(composer) {
        WelcomeItemCard(
            WelcomePageData(
                tr("BENTORNATO", "WELCOME BACK", "WELKOM TERUG"), tr("Il tuo iPod.\nDi nuovo.", "Your iPod.\nAgain.", "Je iPod.\nWeer terug."),
                "", "🎡", androidx.compose.ui.graphics.Color(0xFF0071E3), null, false,
            )
        )
    }

    /** The open-source licences, each opened to its text. ActionInvoker (kind 2) draws it again. */
    @JvmStatic fun OpenSourceLicensesDialog(onDismiss: () -> Any?, composer: Composer, changed: Int) =
        c1.restartable(composer, 0x4c69, ActionInvoker(onDismiss, changed, 2)) { LicensesDialog { onDismiss() } }

    /** Copies [input] to [output], reporting the bytes copied so far after each block; cancellable between blocks. */
    @JvmName("copyStreamSuspending")
    suspend fun copyStream(input: InputStream, output: OutputStream, onProgress: (suspend (Long) -> Unit)? = null): Long =
        framed { copyStream(input, output, onProgress, it) }

    /** [copyStream] in its frame (StreamCopyContinuation), which re-enters it on resume. */
    @JvmStatic fun copyStream(input: InputStream?, output: OutputStream?, onProgress: (suspend (Long) -> Unit)?, continuation: kotlin.coroutines.Continuation<Any?>): Any? {
        val resumed = (continuation as? StreamCopyContinuation)?.takeIf { it.label < 0 }?.also { it.label -= Int.MIN_VALUE }
        val frame = resumed ?: StreamCopyContinuation(coroutines.Continuation.of(continuation))
        return enterFrame(frame, resumed != null, frame.result) { copyBlocks(input!!, output!!, onProgress) }
    }

    private suspend fun copyBlocks(input: InputStream, output: OutputStream, onProgress: (suspend (Long) -> Unit)?): Long {
        val buffer = ByteArray(64 * 1024)
        var copied = 0L
        while (true) {
            coroutineContext.ensureActive()
            val n = input.read(buffer)
            if (n < 0) break
            output.write(buffer, 0, n)
            copied += n
            onProgress?.invoke(copied)
        }
        return copied
    }

    // --- start ---

    /** [modifier] with [px] pixels of room above the content (the status bar's height). */
    @JvmStatic
    fun paddingTop(px: Int, modifier: androidx.compose.ui.Modifier): androidx.compose.ui.Modifier =
        modifier.then(androidx.compose.ui.Modifier.layout { measurable, constraints ->
            val placeable = measurable.measure(constraints.offset(vertical = -px))
            layout(placeable.width, placeable.height + px) { placeable.place(0, px) }
        })

    /** The page file web/[path] for the engine's WebView. */
    @JvmStatic fun loadAssetResponse(context: Context, path: String) = app.media.loadAssetResponse(context, path)

    /**
     * [song] downloaded from the media server into the cache (AudioDownloader), to be copied to the iPod, in its frame
     * (LoadContinuation); [progress] hears the percentage read. Formats the server transcodes arrive as mp3.
     */
    @JvmStatic fun downloadForIpod(context: Context?, client: MediaServerClient?, song: Song5?, index: Int, progress: DownloadProgressCallback?, continuation: kotlin.coroutines.Continuation<Any?>): Any? {
        val resumed = (continuation as? LoadContinuation)?.takeIf { it.state < 0 }?.also { it.state -= Int.MIN_VALUE }
        val frame = resumed ?: LoadContinuation(coroutines.Continuation.of(continuation))
        return enterFrame(frame, resumed != null, frame.result) {
            val url = client!!.getStreamUrl(song!!.id, song.suffix) ?: throw java.io.IOException("No server")
            kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) {
                audioDownload(java.io.File(context!!.cacheDir, "ipod-downloads"), url, index.toString()) { progress?.invoke(it) }
            }
        }
    }
    /**
     * The page's keyboard field for [ask] (its text kept for ask [seq]): its title over the text; each change goes to
     * [onChange] as a TextFieldValue, the keyboard's Done hands the text to [onDone]. ToolbarLambda draws it again.
     */
    @JvmStatic fun searchField(
        ask: KeyboardAsk, seq: Int, onChange: (Any?) -> Any?, onDone: (Any?) -> Any?, modifier: c1.q_2?,
        composer: Composer, changed: Int,
    ) {
        val restart = composer.startRestartGroup(0x6b65)
        c1.compose(restart) {
            val text = androidx.compose.runtime.remember(seq) { androidx.compose.runtime.mutableStateOf(androidx.compose.ui.text.input.TextFieldValue(ask.text)) }
            androidx.compose.foundation.layout.Column(c1.mod(modifier)) {
                KeyboardAskTitle(ask)
                androidx.compose.material3.TextField(
                    text.value, { text.value = it; onChange(it) },
                    keyboardOptions = androidx.compose.foundation.text.KeyboardOptions(imeAction = androidx.compose.ui.text.input.ImeAction.Done),
                    keyboardActions = androidx.compose.foundation.text.KeyboardActions(onDone = { onDone(text.value.text) }),
                )
            }
        }
        restart.endRestartGroup()?.updateScope(c1.fn(ToolbarLambda(ask, seq, onChange, onDone, modifier, changed)))
    }

    /** Runs [loader] off the main thread and keeps what it gives in [state]; it is also returned. Its frame is UhCallContinuation. */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun fetchIntoState(state: androidx.compose.runtime.MutableState<*>?, loader: (suspend kotlinx.coroutines.CoroutineScope.() -> Any?)?, continuation: kotlin.coroutines.Continuation<Any?>): Any? {
        val frame = (continuation as? UhCallContinuation)?.takeIf { it.label and Int.MIN_VALUE != 0 }?.also { it.label -= Int.MIN_VALUE }
            ?: UhCallContinuation(coroutines.Continuation.of(continuation))
        return when (frame.label) {
            0 -> {
                frame.label = 1
                runIn(frame) { kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO, loader!!).also { (state as androidx.compose.runtime.MutableState<Any?>).value = it } }
            }
            else -> resumed(frame.result)
        }
    }

    @JvmName("fetchIntoStateSuspending")
    suspend fun fetchIntoState(state: androidx.compose.runtime.MutableState<*>, loader: suspend kotlinx.coroutines.CoroutineScope.() -> Any?): Any? =
        suspendCoroutineUninterceptedOrReturn { fetchIntoState(state, loader, it) }

    /** [text] on a cover-like tile at [size] sp (bit 1 of [default]: the default size; bit 2: no modifier). */
    @JvmStatic fun TextWithCover(text: String, size: Float?, modifier: Any?, composer: Composer, @Suppress("UNUSED_PARAMETER") changed: Int, default: Int) =
        c1.compose(composer) { CoverText(text, size.takeIf { default and 2 == 0 }, c1.mod(modifier)) }

    // --- the screens of the iPod's tools, as their restart lambdas (ComposableRenderer, ComposeActionLambda) call them ---

    /** "Missing covers" over the page; [onAdd] gets the covers found that "Add N covers" confirmed. */
    @JvmStatic fun MissingCoversScreen(@Suppress("UNUSED_PARAMETER") changed: Int, onBack: Function0<*>, onAdd: Function1<*, *>, composer: Composer, bridge: IpodWebBridge) =
        c1.compose(composer) { MissingCovers(bridge, { onBack() }, c1.fn(onAdd)) }

    /** "Playlists to the iPod" over the page; [event] gets the chosen playlist's songs and the playlist. */
    @JvmStatic fun PlaylistImportScreen(bridge: IpodWebBridge, onBack: Function0<*>, event: Function2<*, *, *>, composer: Composer, @Suppress("UNUSED_PARAMETER") changed: Int) =
        c1.compose(composer) { PlaylistImport(bridge, { onBack() }, c1.fn(event)) }

    /** "From the server…": [onImported] gets the songs downloaded, once [gate] (why not, or null) lets them go. */
    @JvmStatic fun showServerLibraryPicker(onImported: Function1<*, *>, onBack: () -> Unit, gate: () -> Unit, composer: Composer, @Suppress("UNUSED_PARAMETER") changed: Int) =
        c1.compose(composer) { ServerLibraryPicker(onImported, onBack, c1.fn(gate)) }
}
