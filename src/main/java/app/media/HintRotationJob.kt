package app.media

import android.content.SharedPreferences
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

// Shows a hint at most 5 times, counted in the "shows" preference.
// Waits 2 500 ms, then shows the hint for up to ~7 s (polling every 100 ms),
// hiding it early once visibleState turns true.
class HintRotationJob(
    val suppressed: Boolean,
    val prefs: SharedPreferences,
    val showState: MutableState<Boolean>,
    val visibleState: MutableState<Boolean>,
) {
    suspend fun run() {
        // A suppressed run hides the hint without touching the count.
        if (suppressed) {
            setFlag(showState, false)
            return
        }
        val seen = prefs.getInt("shows", 0)
        if (seen >= 5) return
        delay(2500)
        // If visibleState is already true after the wait, nothing is shown or counted.
        if (!visibleState.value) {
            val showCount = seen + 1
            // The count is saved before showing, so a run cancelled mid-display still counts
            // toward the limit of 5.
            prefs.edit().putInt("shows", showCount).apply()
            setFlag(showState, true)
            // Poll every 100 ms for up to ~7 s; hides early once visibleState is set.
            for (tick in 0 until 70) {
                if (visibleState.value) {
                    setFlag(showState, false)
                    return
                }
                delay(100)
            }
            setFlag(showState, false)
        }
    }
}
