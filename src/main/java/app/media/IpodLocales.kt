package app.media

/** UI text for the iPod help screens; the choice is made by [Localizer]. */
object IpodLocales {
    @JvmStatic fun localized(it: String, en: String, nl: String): String = Localizer.localized(it, en, nl)
}
