package app.media

import androidx.compose.runtime.MutableState

/**
 * A write's reports into a screen state, by kind: 15 (a failure) raises the state; 11 keeps it raised while songs are
 * left; 13, 14 and 16 keep the (done, total) count in it.
 */
class StateCallback(private val kind: Int, private val state: MutableState<*>) : (Int, Int) -> Unit, (String) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(done: Int, total: Int) {
        val target = state as MutableState<Any?>
        when (kind) {
            11 -> target.value = done < total
            else -> target.value = listOf(done, total)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(message: String) {
        (state as MutableState<Any?>).value = true
    }
}
