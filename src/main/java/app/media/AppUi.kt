package app.media

/** App-wide UI helpers under the name some Java callers use. */
object AppUi {
    @JvmStatic fun localized(it: String, en: String, nl: String): String = Localizer.localized(it, en, nl)

    // --- wave 3 w0 ---
    /** The input for a launcher whose contract takes no input. */
    @JvmField val launchInput: Unit = Unit
}
