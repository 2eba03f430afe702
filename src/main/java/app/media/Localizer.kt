package app.media

import android.content.Context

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

    // --- backup, photos, stats, scrobbling, dialogs (issue 12) ---

    // --- start (issue 6) ---

}

/** The same choice as [Localizer.localized] under the names called unqualified in app.media. */
fun localized(it: String, en: String, nl: String): String = Localizer.localized(it, en, nl)
fun pick(it: String, en: String, nl: String): String = Localizer.localized(it, en, nl)
fun tr(it: String, en: String, nl: String): String = Localizer.localized(it, en, nl)
fun t(it: String, en: String, nl: String): String = Localizer.localized(it, en, nl)

fun currentLanguage(): String = LanguageSettings.language
