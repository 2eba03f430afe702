package app.media

/** The app's language and country, as chosen in [LanguageSettings]. */
object AppLocale {
    fun languageTag(): String = LanguageSettings.language
    val country: String get() = LanguageSettings.countryCode
}
