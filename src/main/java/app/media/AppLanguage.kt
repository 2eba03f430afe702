package app.media

/** The app's language under the name the menu reads it by; [LanguageSettings] keeps it. */
object AppLanguage {
    fun getLanguage2(): String = LanguageSettings.language
}
