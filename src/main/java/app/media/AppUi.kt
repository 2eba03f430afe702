package app.media

/** App-wide UI helpers under the name some Java callers use. */
object AppUi {
    @JvmStatic fun localized(it: String, en: String, nl: String): String = Localizer.localized(it, en, nl)

    /** The input for a launcher whose contract takes no input. */
    @JvmField val launchInput: Unit = Unit
    @JvmStatic fun isFlagSet(state: androidx.compose.runtime.MutableState<Boolean>): Boolean = state.value
    @JvmStatic fun setFlag(state: androidx.compose.runtime.MutableState<in Boolean>, value: Boolean) = Strings.setFlag(state, value)
}
