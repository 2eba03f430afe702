package app.media

/** The screen file's shared values as Java frames read them: [sharedValue] is its leading-punctuation pattern. */
object ScreenState {
    @JvmField val sharedValue: u7.i_2 = leadingPunctuation
    @JvmStatic fun setBoolean(state: androidx.compose.runtime.MutableState<in Boolean>, value: Boolean) = Strings.setFlag(state, value)
}
