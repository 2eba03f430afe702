package app.media

/** UI text under the names some callers use; the choice is made by [Localizer]. */
object Strings {
    @JvmStatic fun localized(it: String, en: String, nl: String): String = Localizer.localized(it, en, nl)
    @JvmStatic fun pick(it: String, en: String, nl: String): String = Localizer.localized(it, en, nl)
    @JvmStatic fun localize(it: String, en: String, nl: String): String = Localizer.localized(it, en, nl)
    @JvmStatic fun select(it: String, en: String, nl: String): String = Localizer.localized(it, en, nl)
    @JvmStatic fun of(it: String, en: String, nl: String): String = Localizer.localized(it, en, nl)

    @JvmStatic fun italianCount(n: Int): String = if (n == 1) "1 brano" else "$n brani"
    @JvmStatic fun englishCount(n: Int): String = if (n == 1) "1 song" else "$n songs"
    @JvmStatic fun dutchCount(n: Int): String = if (n == 1) "1 nummer" else "$n nummers"

    // --- iPod (issue 8) ---

    /** The model code of an iPod, such as "nano3g" or "video5"; null when unknown. */
    @JvmStatic fun modelCode(info: IpodInfo?): String? = info?.generation?.takeIf { it.isNotEmpty() }

    // --- conversion (issue 9) ---

    // --- playback and sources (issue 10) ---

    // --- alarm, widget, car, dock, cast (issue 11) ---

    // --- backup, photos, stats, scrobbling, dialogs (issue 12) ---

    // --- start (issue 6) ---

}
