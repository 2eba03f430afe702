package app.media

/** UI text in the app's language, under the name the podcast search uses. */
object AppUtils {
    @JvmStatic fun localized(it: String, en: String, nl: String): String = Localizer.localized(it, en, nl)
}
