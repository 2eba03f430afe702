package app.media

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState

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

    // --- iPod (issue 8) ---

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

    // --- conversion (issue 9) ---

    // --- playback and sources (issue 10) ---

    // --- alarm, widget, car, dock, cast (issue 11) ---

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

    // --- backup, photos, stats, scrobbling, dialogs (issue 12) ---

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

    // --- start (issue 6) ---

}

/** The same choice as [Localizer.localized] under the names called unqualified in app.media. */
fun localized(it: String, en: String, nl: String): String = Localizer.localized(it, en, nl)
fun pick(it: String, en: String, nl: String): String = Localizer.localized(it, en, nl)
fun tr(it: String, en: String, nl: String): String = Localizer.localized(it, en, nl)
fun t(it: String, en: String, nl: String): String = Localizer.localized(it, en, nl)

fun currentLanguage(): String = LanguageSettings.language
