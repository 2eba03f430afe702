/*
 * Each kind casts the argument to the type that kind expects. A mismatched type, or null for a
 * non-null cast, throws ClassCastException. Kind 17 also publishes the text to
 * TrackedCallRegistry.statusFlow. Kinds not listed keep only the digits of the string and store
 * u7.l_2.V0(4, digits). The function always returns Unit.
 */
package app.media

// Writes the callback's argument into [state]; [kind] selects how the argument is converted first.
class StateSetterFunction(val kind: Int, val state: androidx.compose.runtime.MutableState<Any?>) :
    (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0, 1 -> state.value = value as Boolean
            2, 7, 22, 24, 25, 26, 27 -> state.value = value as String
            3, 8, 9 -> state.value = value as Int
            4 -> state.value = value as List<*>
            // low 32 bits of the packed size value
            5 -> state.value = ((value as w2.j).a and 0xffffffffL).toInt().toFloat()
            // Kinds 6, 11, 13, 14 and 16 cast to String?, so null is stored as it is.
            6 -> state.value = value as String?
            10 -> setBooleanState(state, value as Boolean?)
            11 -> state.value = value as String?
            12 -> state.value = (value as String).uppercase()
            13, 14, 16 -> state.value = value as String?
            15 -> state.value = value as Float
            17 -> {
                val text = value as String
                state.value = text
                // The local state is written first, then the same text goes to the shared status
                // flow.
                TrackedCallRegistry.statusFlow.value = text
            }

            18, 20, 21 -> {
                val coordinates = value as z1.q_2
                state.value = z1.v0_2.f(coordinates).A(coordinates, true)
            }

            19 -> {
                val coordinates = value as z1.q_2
                // Computes the same value as kinds 18, 20 and 21 but keeps only its field d.
                state.value = z1.v0_2.f(coordinates).A(coordinates, true).d
            }

            // The argument is ignored and the state becomes true.
            23 -> state.value = true
            else -> state.value = u7.l_2.V0(4, (value as String).filter(Character::isDigit))
        }
        return Unit
    }
}
