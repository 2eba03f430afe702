package app.media

import androidx.compose.runtime.MutableState

/** Sets a flag state, as the hint and restore steps call it unqualified. */
fun setFlag(state: MutableState<in Boolean>, value: Boolean) = Strings.setFlag(state, value)

/** UI text in the app's language, as the scrobble screens call it. */
fun text(it: String, en: String, nl: String): String = Localizer.localized(it, en, nl)

/** The flag states under the name FlowRowContent reads them by. */
object StateFlags {
    @JvmStatic fun isSet(state: androidx.compose.runtime.State<*>): Boolean = Strings.isSet(state)
}
