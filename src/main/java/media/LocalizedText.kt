package media

/** The app's texts in its language (Italian, English, Dutch), under the name the chart block calls. */
object LocalizedText {
    @JvmStatic fun choose(it: String, en: String, nl: String): String = app.media.Localizer.pick(it, en, nl)
}
