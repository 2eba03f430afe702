package app.media

import android.content.Context
import android.net.Uri
import java.util.Locale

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

    // --- conversion (issue 9) ---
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
