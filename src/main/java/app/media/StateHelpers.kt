package app.media

import androidx.compose.runtime.MutableState

/** State setters under the name some Java callers use; [pattern] is the screen's leading-punctuation pattern. */
object StateHelpers {
    @JvmField val pattern: u7.i_2 = leadingPunctuation

    @JvmStatic fun setBooleanValue(state: MutableState<in Boolean>, value: Boolean) = Strings.setFlag(state, value)

    @JvmStatic fun setIntValue(state: androidx.compose.runtime.MutableIntState, value: Int) { state.intValue = value }
}
