package app.media

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.foundation.layout.size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp
import c1.q
import android.net.Uri
import java.util.Locale
import kotlinx.coroutines.launch

/** UI text in the app's language: Italian, English and Dutch from the call, the others from the tables keyed by English. */
object Localizer {
    @JvmStatic
    fun localized(it: String, en: String, nl: String): String = when (val language = LanguageSettings.language) {
        "it" -> it
        "en" -> en
        "nl" -> nl
        else -> table(language)?.get(en) as? String ?: en
    }

    operator fun invoke(it: String, en: String, nl: String): String = localized(it, en, nl)

    /**
     * Reads the iPod's library again (its database, when [force]) and lists its songs in [tracks],
     * with [queue] set to [selection] (none: [emptySelection]); [callback] hears the songs. [loading]
     * and [busy] are set meanwhile, [error] gets a failure's text, [ready] true at the end and
     * [revision] counts the reloads. [keepOrder] keeps the iPod's order instead of sorting by title.
     */
    @JvmStatic
    fun reloadTracks(
        force: Boolean, context: Context, device: IPodConnection, callback: (Any?) -> Any?, tracks: a1.w_2, queue: a1.w_2, host: IpodWebBridge,
        loading: MutableState<Any?>, error: MutableState<Any?>, busy: MutableState<Any?>, ready: MutableState<Any?>, revision: MutableIntState, selection: List<*>?, emptySelection: List<*>,
        filter: String?, keepOrder: Boolean, mask: Int,
    ) {
        loading.value = true
        busy.value = true
        error.value = null
        host.scope.launch {
            try {
                if (force) kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) { device.reloadDatabase(null) }
                val songs = device.tracks.filter { filter == null || it.title.contains(filter, ignoreCase = true) }
                    .let { if (keepOrder) it else it.sortedBy { track -> track.title.lowercase(Locale.ROOT) } }
                tracks.clear(); tracks.addAll(songs)
                queue.clear(); queue.addAll(selection ?: emptySelection)
                revision.intValue += 1
                callback.invoke(songs)
                ready.value = true
            } catch (e: kotlinx.coroutines.CancellationException) {
                throw e
            } catch (e: Exception) {
                error.value = e.message ?: e.toString()
            } finally {
                loading.value = false
                busy.value = false
            }
        }
    }
    @JvmStatic fun pick(it: String, en: String, nl: String): String = localized(it, en, nl)
    @JvmStatic fun localize(it: String, en: String, nl: String): String = localized(it, en, nl)
    @JvmStatic fun select(it: String, en: String, nl: String): String = localized(it, en, nl)
    @JvmStatic fun tr(it: String, en: String, nl: String): String = localized(it, en, nl)
    @JvmStatic fun translate(it: String, en: String, nl: String): String = localized(it, en, nl)

    /** English text through the device-description table of Translations.kt. */
    @JvmStatic fun translate(en: String): String = app.media.translate(en)

    @JvmStatic fun setLanguage(context: Context, iso: String?) = LanguageSettings.setLanguage(context, iso)

    private fun table(language: String): Map<*, *>? = when (language) {
        "de" -> StringTable.strings
        "fr" -> LocalizedStrings2.table
        "es" -> LocalizedStrings.table
        "pt" -> LocalizedStrings3.bundle
        else -> null
    } as Map<*, *>?

    // --- iPod ---

    /**
     * Byte offset of the FAT32 volume on a disk of [sectors] sectors: 0 when sector 0 is the boot
     * sector itself, else the first MBR partition of a FAT32 type (0x0B, 0x0C) or, as iPods format
     * it, the last partition that holds a FAT32 boot sector.
     */
    @JvmStatic
    fun findFatPartition(device: disk.BlockDevice, sectors: Long): Long {
        val sectorSize = device.source.bufferSize.toLong()
        val mbr = device.read(512, 0)
        if (mbr.isFat32Boot()) return 0
        if (mbr[510] != 0x55.toByte() || mbr[511] != 0xAA.toByte()) throw java.io.IOException("No partition table on this disk")
        val starts = (0 until 4).map { 446 + it * 16 }
            .filter { uint32LE(it + 8, mbr) in 1 until sectors }
            .sortedByDescending { (mbr[it + 4].toInt() and 0xff) in setOf(0x0b, 0x0c) }
            .map { uint32LE(it + 8, mbr) * sectorSize }
        return starts.firstOrNull { device.read(512, it).isFat32Boot() } ?: throw java.io.IOException("No FAT32 partition on this disk")
    }

    // --- conversion ---
    /** A decoder for [uri]: the FLAC decoder, PCM from WAV or AIFF, or MediaCodec for the rest. */
    @JvmStatic
    fun openSampleReader(context: Context, uri: Uri, name: String): SampleReader {
        val head = context.contentResolver.openInputStream(uri)!!.use { it.readNBytes(12) }
        fun magic(at: Int, text: String) = head.size >= at + text.length && String(head, at, text.length, Charsets.US_ASCII) == text
        return when {
            // An ID3 tag may stand before "fLaC"; the name tells it from an MP3.
            magic(0, "fLaC") || magic(0, "ID3") && name.endsWith(".flac", true) ->
                FlacDecoder(context.contentResolver.openInputStream(uri)!!.buffered())
            magic(0, "RIFF") && magic(8, "WAVE") || magic(0, "FORM") && (magic(8, "AIFF") || magic(8, "AIFC")) ->
                PcmFiles.open(context.contentResolver.openInputStream(uri)!!.buffered(), readAudioTags(context, uri))
            else -> AudioConverter(context, uri, name)
        }
    }

    @JvmStatic fun openReader(context: Context, uri: Uri, name: String): SampleReader = openSampleReader(context, uri, name)

    /** A ReplayGain gain, e.g. "-4.00 dB". */
    @JvmStatic fun formatGain(db: Double): String = String.format(Locale.US, "%.2f dB", db)

    /** A ReplayGain peak, e.g. "0.988525". */
    @JvmStatic fun formatPeak(peak: Double): String = String.format(Locale.US, "%.6f", peak)

    // MPEG-1 video tables (ISO/IEC 11172-2 Annex B); VLC tables hold (code, length) pairs.

    /** The zigzag scan: the raster index of each coefficient in transmission order. */
    @JvmField val ZIGZAG_SCAN = intArrayOf(
        0, 1, 8, 16, 9, 2, 3, 10, 17, 24, 32, 25, 18, 11, 4, 5,
        12, 19, 26, 33, 40, 48, 41, 34, 27, 20, 13, 6, 7, 14, 21, 28,
        35, 42, 49, 56, 57, 50, 43, 36, 29, 22, 15, 23, 30, 37, 44, 51,
        58, 59, 52, 45, 38, 31, 39, 46, 53, 60, 61, 54, 47, 55, 62, 63,
    )

    /** macroblock_address_increment 1 to 33 (Table B.1). */
    @JvmField val ZERO_RUN_CODES = intArrayOf(
        1, 1, 3, 3, 2, 3, 3, 4, 2, 4, 3, 5, 2, 5, 7, 7, 6, 7, 11, 8, 10, 8, 9, 8, 8, 8, 7, 8, 6, 8,
        23, 10, 22, 10, 21, 10, 20, 10, 19, 10, 18, 10, 35, 11, 34, 11, 33, 11, 32, 11, 31, 11, 30, 11,
        29, 11, 28, 11, 27, 11, 26, 11, 25, 11, 24, 11,
    )

    /** motion_code 0 to 16 without the sign bit (Table B.4). */
    @JvmField val MOTION_CODES = intArrayOf(
        1, 1, 1, 2, 1, 3, 1, 4, 3, 6, 5, 7, 4, 7, 3, 7, 11, 9, 10, 9, 9, 9, 17, 10, 16, 10, 15, 10, 14, 10,
        13, 10, 12, 10,
    )

    /** coded_block_pattern 0 to 63 (Table B.3; 0 is MPEG-2's code). */
    @JvmField val cbpCodes = intArrayOf(
        1, 9, 11, 5, 9, 5, 13, 6, 13, 4, 23, 7, 19, 7, 31, 8, 12, 4, 22, 7, 18, 7, 30, 8, 19, 5, 27, 8, 23, 8, 19, 8,
        11, 4, 21, 7, 17, 7, 29, 8, 17, 5, 25, 8, 21, 8, 17, 8, 15, 6, 15, 8, 13, 8, 3, 9, 15, 5, 11, 8, 7, 8, 7, 9,
        10, 4, 20, 7, 16, 7, 28, 8, 14, 6, 14, 8, 12, 8, 2, 9, 16, 5, 24, 8, 20, 8, 16, 8, 14, 5, 10, 8, 6, 8, 6, 9,
        18, 5, 26, 8, 22, 8, 18, 8, 13, 5, 9, 8, 5, 8, 5, 9, 12, 5, 8, 8, 4, 8, 4, 9, 7, 3, 10, 5, 8, 5, 12, 6,
    )

    /** dct_dc_size_luminance 0 to 8 (Table B.5a). */
    @JvmField val lumaDcCodes = intArrayOf(4, 3, 0, 2, 1, 2, 5, 3, 6, 3, 14, 4, 30, 5, 62, 6, 126, 7)

    /** dct_dc_size_chrominance 0 to 8 (Table B.5b). */
    @JvmField val chromaDcCodes = intArrayOf(0, 2, 1, 2, 2, 2, 6, 3, 14, 4, 30, 5, 62, 6, 126, 7, 254, 8)

    /** The default intra quantizer matrix, in raster order. */
    @JvmField val dequantWeights = intArrayOf(
        8, 16, 19, 22, 26, 27, 29, 34,
        16, 16, 22, 24, 27, 29, 34, 37,
        19, 22, 26, 27, 29, 34, 34, 38,
        22, 22, 26, 27, 29, 34, 37, 40,
        22, 26, 27, 29, 32, 35, 40, 48,
        26, 27, 29, 32, 35, 40, 48, 58,
        26, 27, 29, 34, 38, 46, 56, 69,
        27, 29, 35, 38, 46, 56, 69, 83,
    )

    // --- playback and sources ---

    // --- alarm, widget, car, dock, cast ---

    /** Asks car hosts to reload the browse node [node] (root, radio or ipod). */
    @JvmStatic fun refreshCarNode(node: String) {
        com.zalvimex.studio.CarMediaService.instance?.notifyChildrenChanged(node)
    }

    /**
     * The cover [key] (an image's content or http URI) as JPEG bytes, its longer side scaled to [side] px,
     * kept in the car covers' cache; null when it cannot be read.
     */
    @JvmStatic fun loadCoverBytes(side: Int, key: String): ByteArray? {
        val cache = com.zalvimex.studio.CarCoverProvider.imageCache
        val cacheKey = "$side:$key"
        (cache.get(cacheKey) as ByteArray?)?.let { return it }
        val context = com.zalvimex.studio.CarCoverProvider.appContext ?: return null
        val source = runCatching {
            if (key.startsWith("http")) {
                okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder().url(key).build()).execute().use { it.body?.bytes() }
            } else {
                context.contentResolver.openInputStream(android.net.Uri.parse(key))?.use { it.readBytes() }
            }
        }.getOrNull() ?: return null
        val bitmap = android.graphics.BitmapFactory.decodeByteArray(source, 0, source.size) ?: return null
        val scale = side.toFloat() / maxOf(bitmap.width, bitmap.height)
        val scaled = android.graphics.Bitmap.createScaledBitmap(
            bitmap, maxOf(1, (bitmap.width * scale).toInt()), maxOf(1, (bitmap.height * scale).toInt()), true,
        )
        val bytes = java.io.ByteArrayOutputStream().also { scaled.compress(android.graphics.Bitmap.CompressFormat.JPEG, 85, it) }.toByteArray()
        cache.put(cacheKey, bytes)
        return bytes
    }

    // --- backup, photos, stats, scrobbling, dialogs ---

    /** A short message at the bottom of the screen. */
    @JvmStatic fun showToast(context: Context, text: String) = Toast.makeText(context, text, Toast.LENGTH_SHORT).show()

    /** Sets a flag state (running, done, cancelled). */
    @JvmStatic fun setFlag(state: MutableState<in Boolean>, value: Boolean) = Strings.setFlag(state, value)
    @JvmStatic fun setResultFlag(state: MutableState<in Boolean>, value: Boolean) = Strings.setFlag(state, value)
    @JvmStatic fun setBoolean(state: MutableState<in Boolean>, value: Boolean) = Strings.setFlag(state, value)

    /** The alarm's settings dialog (Back, Reset, Cancel, the switch and the readiness notes). */
    @JvmStatic fun SettingsDialog(
        @Suppress("UNUSED_PARAMETER") source: Any?, enabled: Boolean, variant: AlarmReadiness?, title: String, showText: Boolean,
        onDismiss: () -> Any?, onBack: () -> Any?, onReset: () -> Any?, onToggle: (Any?) -> Any?, onCancel: () -> Any?,
        @Suppress("UNUSED_PARAMETER") menuDismissOnClick: Boolean, @Suppress("UNUSED_PARAMETER") result: Int?,
        @Suppress("UNUSED_PARAMETER") resultModifierSupplier: (Any?) -> Any?, @Suppress("UNUSED_PARAMETER") onConfirmCallback: (Any?) -> Any?,
        @Suppress("UNUSED_PARAMETER") predicate: Any?, @Suppress("UNUSED_PARAMETER") onError: () -> Any?,
        composer: Composer, @Suppress("UNUSED_PARAMETER") changed: Int,
    ) = c1.compose(composer) {
        AlarmSettingsDialog(enabled, variant, title, showText, { onDismiss() }, { onBack() }, { onReset() }, { onToggle(it) }, { onCancel() })
    }

    /** A list to pick from, confirmed with OK (while [enabled]) or cancelled. */
    @JvmStatic fun ListActionDialog(
        items: List<*>, enabled: Boolean, title: String, onConfirm: () -> Any?, onSelect: (Any?) -> Any?, onCancel: () -> Any?,
        onDismiss: () -> Any?, composer: Composer, @Suppress("UNUSED_PARAMETER") changed: Int,
    ) = c1.compose(composer) {
        PickListDialog(items, null, title, { onSelect(items[it]) }, { onDismiss() }, { onConfirm() }, enabled, { onCancel() })
    }

    /** A message with one OK button. */
    @JvmStatic fun showDialog(
        title: String, message: String, checked: Boolean, enabled: Boolean, onAction: () -> Any?,
        composer: Composer, @Suppress("UNUSED_PARAMETER") changed: Int,
    ) = c1.compose(composer) { MessageDialog(title, message, checked, enabled) { onAction() } }

    /** A titled dialog with the code's own content and action buttons. */
    @JvmStatic fun showChoice(
        @Suppress("UNUSED_PARAMETER") bridge: Any?, title: String, onClick: () -> Any?, actions: Any?, content: Any?,
        composer: Composer, @Suppress("UNUSED_PARAMETER") changed: Int,
    ) = c1.compose(composer) {
        ToolDialog(title, { onClick() }, confirm = { Row { c1.slot3<RowScope>(actions)(this) } }, body = c1.slot2(content))
    }

    /** A list of [items] with their [details] below; a tap picks the item's index. */
    @JvmStatic fun showList(
        items: List<*>, details: List<*>, title: String, onSelect: (Any?) -> Any?, onDismiss: () -> Any?,
        composer: Composer, @Suppress("UNUSED_PARAMETER") changed: Int,
    ) = c1.compose(composer) { PickListDialog(items, details, title, { onSelect(it) }, { onDismiss() }) }

    // --- start ---

    /** The bit mask a toggle state holds. */
    @JvmStatic fun getBits(state: MutableState<Any?>): Int = state.value as Int
    /** The int a state holds. */
    @JvmStatic fun readValue(state: MutableState<*>): Int = state.value as Int
    @JvmStatic fun setOpen(state: MutableState<in Boolean>, value: Boolean) = Strings.setFlag(state, value)
    @JvmStatic fun setActive(state: MutableState<in Boolean>, value: Boolean) = Strings.setFlag(state, value)
    /** A round flag, filled while [enabled], a ring otherwise; bit 1 of [default] leaves out the modifier. FlaggedContent draws it again. */
    @JvmStatic fun flagIndicator(enabled: Boolean, modifier: Any?, composer: Composer, changed: Int, default: Int) =
        c1.restartable(composer, 0x666c, FlaggedContent(enabled, c1.mod(modifier).q(), changed, default)) {
            androidx.compose.foundation.Canvas(c1.mod(modifier.takeIf { default and 2 == 0 }).size(24.dp)) {
                if (enabled) drawCircle(Color.White) else drawCircle(Color.White, style = Stroke(width = 3f))
            }
        }

    /** [items] as numbered steps, then OK, which runs [action]. */
    @JvmStatic fun indexedList(items: List<*>, action: () -> Any?, composer: Composer, @Suppress("UNUSED_PARAMETER") changed: Int) =
        c1.compose(composer) { NumberedSteps(items) { action() } }

    /** A running step: [label] with how many are done ([count], when any) beside a spinner. ProgressLambda draws it again. */
    @JvmStatic fun showProgress(label: String, count: Long, composer: Composer, changed: Int) =
        c1.restartable(composer, 0x7072, ProgressLambda(changed, label, count)) { LoadingRow(if (count > 0) "$label ($count)" else label) }

    /** A tappable row of [title] over [subtitle] (none when bit 2 of [default] is set). */
    @JvmStatic fun ActionRow(host: IpodWebBridge, title: String, subtitle: String?, onClick: () -> Any?, composer: Composer, @Suppress("UNUSED_PARAMETER") changed: Int, default: Int) =
        c1.compose(composer) { TitledRow(host, title, subtitle.takeIf { default and 4 == 0 }) { onClick() } }

    /** The model's panels over the page (its status line and Close), by the names the panel dispatcher gives them. */
    @JvmStatic fun BridgePanel(host: IpodWebBridge, onClose: () -> Any?, composer: Composer, @Suppress("UNUSED_PARAMETER") changed: Int) =
        c1.compose(composer) { BridgeStatusPanel(host) { onClose() } }
    @JvmStatic fun BridgePage(host: IpodWebBridge, onClose: () -> Any?, composer: Composer, changed: Int) = BridgePanel(host, onClose, composer, changed)
    @JvmStatic fun BridgePane(host: IpodWebBridge, onClose: () -> Any?, composer: Composer, changed: Int) = BridgePanel(host, onClose, composer, changed)
    @JvmStatic fun BridgeCard(host: IpodWebBridge, onClose: () -> Any?, composer: Composer, changed: Int) = BridgePanel(host, onClose, composer, changed)
    @JvmStatic fun BridgeView(host: IpodWebBridge, onClose: () -> Any?, composer: Composer, changed: Int) = BridgePanel(host, onClose, composer, changed)

    /** The ask to connect an iPod, with "Connect now" and "Later". */
    @JvmStatic fun ActionPrompt(onConnect: () -> Any?, onLater: () -> Any?, composer: Composer, @Suppress("UNUSED_PARAMETER") changed: Int) =
        c1.compose(composer) { ConnectPrompt({ onConnect() }, { onLater() }) }

    /**
     * Adds the songs chosen in two selections ([paths], then [list] and [trackSources]: picked
     * files, content URIs or their text) to the iPod of [connection] in [bridge]'s scope, when
     * [enabled]; [rockbox] copies them as files for Rockbox. [countState] counts the write while it
     * runs, [firstState] gets the progress (done, total), [secondState] the status line,
     * [thirdState] what went wrong and [fourthState] the closing message; [onResult] hears whether
     * it worked. The selections themselves ([firstSelection], [secondSelection]) are emptied once
     * the songs are on the iPod. [defaults] is the call's default mask; every argument is given.
     */
    @JvmStatic fun startSync(
        enabled: Boolean, context: android.content.Context, connection: IPodConnection, onResult: (Any?) -> Any?,
        secondSelection: app.internal.misc.SnapshotStateList, firstSelection: app.internal.misc.SnapshotStateList,
        bridge: IpodWebBridge, firstState: MutableState<Any?>, secondState: MutableState<Any?>, thirdState: MutableState<Any?>,
        fourthState: MutableState<Any?>, countState: androidx.compose.runtime.MutableIntState, paths: List<*>, list: List<*>,
        trackSources: List<*>, rockbox: Boolean, defaults: Int,
    ) {
        if (!enabled) return
        countState.intValue++
        bridge.scope.launch {
            try {
                val items = (paths + list + trackSources).mapNotNull { item ->
                    item as? IPodImport ?: kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) {
                        IPodSync.loadMediaItem(context, item as? android.net.Uri ?: android.net.Uri.parse(item.toString()))
                    }
                }
                secondState.value = localized("Aggiungo ${items.size} all’iPod…", "Adding ${items.size} to the iPod…", "${items.size} toevoegen aan de iPod…")
                writeToIpod(context, connection, items, rockbox) { done, total -> firstState.value = done to total }
                firstSelection.list.clear()
                secondSelection.list.clear()
                fourthState.value = localized("${items.size} aggiunti all’iPod.", "${items.size} added to the iPod.", "${items.size} toegevoegd aan de iPod.")
                onResult(true)
            } catch (e: kotlinx.coroutines.CancellationException) {
                throw e
            } catch (e: Exception) {
                thirdState.value = e.message ?: e.toString()
                onResult(false)
            } finally {
                secondState.value = null
                countState.intValue--
            }
        }
    }

}

/** The same choice as [Localizer.localized] under the names called unqualified in app.media. */
fun localized(it: String, en: String, nl: String): String = Localizer.localized(it, en, nl)
fun pick(it: String, en: String, nl: String): String = Localizer.localized(it, en, nl)
fun tr(it: String, en: String, nl: String): String = Localizer.localized(it, en, nl)
fun t(it: String, en: String, nl: String): String = Localizer.localized(it, en, nl)

fun currentLanguage(): String = LanguageSettings.language

fun select_deselect(it: String, en: String, nl: String): String = Localizer.localized(it, en, nl)
