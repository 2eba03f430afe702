/*
 * Sets the visible flag to false after a pause of 1200 ms when kind is 0 and 2200 ms for any other
 * kind, and returns at once if the flag is already false.
 */
package app.media

import kotlinx.coroutines.delay
import androidx.compose.runtime.MutableState

object BlinkTimer {
    suspend fun run(kind: Int, visible: MutableState<Boolean>) {
        when (kind) {
            0 -> {
                if (!visible.value) return
                delay(1200)
                visible.value = false
            }
            else -> {
                if (!visible.value) return
                delay(2200)
                visible.value = false
            }
        }
    }
}
