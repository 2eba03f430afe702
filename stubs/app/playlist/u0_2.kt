// Stand-in: a merged lambda of Compose foundation's under the code's short name; kind 4 hands a scroll delta to the
// latest consume-delta callback held in its state (rememberScrollableState's body).
package app.playlist

import androidx.compose.runtime.State

class u0_2(private val kind: Int, private val callback: State<*>) : (Float) -> Float {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(delta: Float): Float = (callback.value as (Any?) -> Any?)(delta) as Float
}
