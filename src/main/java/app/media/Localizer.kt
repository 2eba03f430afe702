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

    // --- start (issue 6) ---

}

/** The same choice as [Localizer.localized] under the names called unqualified in app.media. */
fun localized(it: String, en: String, nl: String): String = Localizer.localized(it, en, nl)
fun pick(it: String, en: String, nl: String): String = Localizer.localized(it, en, nl)
fun tr(it: String, en: String, nl: String): String = Localizer.localized(it, en, nl)
fun t(it: String, en: String, nl: String): String = Localizer.localized(it, en, nl)

fun currentLanguage(): String = LanguageSettings.language
