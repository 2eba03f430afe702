/*
 * Stores a picked result into two states, with kind choosing between appending a list and setting
 * a string.
 */
package app.media

import androidx.compose.runtime.MutableState

/**
 * Writes a picked result into [target] and [listState]; [kind] selects the variant.
 */
class StateUpdateLambda(
    val target: MutableState<Any?>,
    val listState: MutableState<Any?>,
    val kind: Int,
) : Function1<Any?, Unit> {
    override fun invoke(o: Any?) {
        when (kind) {
            // Kinds 0 and 1 behave alike: target becomes false and a non-empty payload is appended
            // after the current list, so [a] plus [b, c] gives [a, b, c]; an empty payload leaves
            // listState unwritten.
            0 -> {
                val payload = o as List<*>
                target.value = false
                if (payload.isNotEmpty()) listState.value = (listState.value as List<*>) + payload
            }
            1 -> {
                val payload = o as List<*>
                target.value = false
                if (payload.isNotEmpty()) listState.value = (listState.value as List<*>) + payload
            }
            // Kind 2 and every later kind set target to the string and set listState to null.
            2 -> {
                val value = o as String
                target.value = value
                listState.value = null
            }
            3 -> {
                val value = o as String
                target.value = value
                listState.value = null
            }
            4 -> {
                val value = o as String
                target.value = value
                listState.value = null
            }
            else -> {
                val value = o as String
                target.value = value
                listState.value = null
            }
        }
    }
}
