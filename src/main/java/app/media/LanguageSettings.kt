package app.media

import android.content.Context
import android.content.ContextWrapper
import android.telephony.TelephonyManager
import android.text.format.DateFormat
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import java.util.Locale

/**
 * UI language setting ("auto" or a chosen ISO code), persisted in prefs and held in
 * Compose state, plus the detected country code and 24-hour preference.
 */
object LanguageSettings {
    val supportedLanguages = listOf("it", "en", "nl", "de", "fr", "pt", "es")
    /** Stored preference: "auto" or an ISO code. */
    var languagePref by mutableStateOf("auto")
        private set
    /** Country code from the network, the SIM or the default locale. */
    var countryCode: String = ""
        private set
    /** Whether the device uses 24-hour time. */
    var is24Hour: Boolean = true
        private set
    private var initialized = false

    /** Applies and persists a user choice. */
    fun setLanguage(context: Context, iso: String?) {
        // Setting initialized here keeps a later detectLocale from replacing this choice with the
        // stored value.
        initialized = true
        // Null or an unlisted code stores "auto"; null is not in the list, so the !! only runs on
        // a listed code.
        languagePref = if (iso in supportedLanguages) iso!! else "auto"
        context.getSharedPreferences("app", Context.MODE_PRIVATE)
            .edit().putString("language", languagePref).apply()
    }

    /** Resolved UI language: the fixed preference, or the OS language when auto (English if unsupported). */
    val language: String get() = when (languagePref) {
        "auto" -> {
            val sys = Locale.getDefault().language
            if (sys in supportedLanguages) sys else "en"
        }
        else -> languagePref
    }

    /** Detects the country and the 24-hour setting and, once, loads the saved language. */
    fun detectLocale(context: android.content.ContextWrapper) {
        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        // Sources are tried as network, SIM, then locale; the first two-letter value wins, e.g.
        // network "" and SIM "it" give "IT".
        val cc = listOf(
            tm?.runCatching { networkCountryIso }?.getOrNull(),
            tm?.runCatching { simCountryIso }?.getOrNull(),
            Locale.getDefault().country
        ).map { (it ?: "").uppercase() }.firstOrNull { it.matches(Regex("[A-Z]{2}")) }
        // With no valid source the code is empty.
        countryCode = cc ?: ""
        is24Hour = runCatching { DateFormat.is24HourFormat(context) }.getOrDefault(true)
        // Country and clock format refresh on every call; the stored language is read only on the
        // first.
        if (initialized) return
        initialized = true
        val prefs = context.getSharedPreferences("app", Context.MODE_PRIVATE)
        // A stored value not in the list falls back to "auto".
        languagePref = prefs.getString("language", "auto").takeIf { it in supportedLanguages } ?: "auto"
    }
}
