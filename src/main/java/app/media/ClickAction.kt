package app.media

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TimePickerState
import androidx.compose.runtime.MutableState

/**
 * The alarm block's ✓. Kind 0 holds the [AlarmController] and the time picker, and applies the switch, the time,
 * the repeat days and the vibration. The five-state form (kind 1) confirms a choice: the first two states' values
 * go into the next two, and the fifth (the choice's dialog) closes.
 */
class ClickAction(
    private val first: Any?,
    private val second: Any?,
    private val third: MutableState<*>,
    private val fourth: MutableState<*>,
    private val fifth: MutableState<*>,
    private val kind: Int,
) : () -> Unit {
    constructor(first: MutableState<*>, second: MutableState<*>, third: MutableState<*>, fourth: MutableState<*>, fifth: MutableState<*>) :
        this(first, second, third, fourth, fifth, 1)

    @OptIn(ExperimentalMaterial3Api::class)
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (kind) {
            0 -> {
                val clock = second as TimePickerState
                (first as AlarmController).applyAlarm(
                    third.value as Boolean, clock.hour, clock.minute, fourth.value as Int, fifth.value as Boolean,
                )
            }
            else -> {
                (third as MutableState<Any?>).value = (first as MutableState<*>).value
                (fourth as MutableState<Any?>).value = (second as MutableState<*>).value
                (fifth as MutableState<Any?>).value = false
            }
        }
    }
}
