package app.media

import androidx.compose.runtime.State

/** Small sums the drawn animations share. */
object AnimationMath {
    /** Where [clock] (a 0..1 loop) stands within the stretch that starts at [start] and lasts [length]: 0 before it, 1 after. */
    fun phase(clock: State<Float>, start: Float, length: Float): Float = ((clock.value - start) / length).coerceIn(0f, 1f)
}
