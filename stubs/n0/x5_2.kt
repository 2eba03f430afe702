// Stand-in: Material3's TimePickerState under the code's short name: a() is the hour, e.g() the minute.
package n0

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TimePickerState

@OptIn(ExperimentalMaterial3Api::class)
class x5_2(@JvmField val real: TimePickerState) {
    @JvmField val e: Minute = Minute(real)

    fun a(): Int = real.hour

    class Minute(private val state: TimePickerState) {
        fun g(): Int = state.minute
    }
}
