package app.media

import androidx.compose.runtime.MutableState

/** A tap on the row of [pairs] at [index] (ListItemRenderer2's pick list): [state] takes that pair's key. */
class PairPickAction(private val index: Int, private val pairs: List<Pair<String, String>>, private val state: MutableState<*>) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        (state as MutableState<Any?>).value = pairs[index].first
    }
}
