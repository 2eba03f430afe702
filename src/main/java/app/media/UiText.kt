package app.media

/** Texts shown to the user, in the app's language. */
object UiText {
    @JvmStatic fun localized(it: String, en: String, nl: String): String = Localizer.localized(it, en, nl)
}
