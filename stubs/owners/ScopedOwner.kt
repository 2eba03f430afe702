// Stand-in: lifecycle's LifecycleCoroutineScopeImpl (internal) under the code's name: a coroutine scope tied to a
// lifecycle; register() watches the lifecycle (androidx.lifecycle.SuspendBlock kind 1) and the scope ends when it is destroyed.
package owners

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

class ScopedOwner(val lifecycle: Lifecycle, override val coroutineContext: CoroutineContext) : CoroutineScope, LifecycleEventObserver {
    /** Starts watching the lifecycle, or ends the scope at once when it is already destroyed. */
    fun register() {
        if (lifecycle.currentState >= Lifecycle.State.INITIALIZED) lifecycle.addObserver(this) else coroutineContext.cancel()
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (lifecycle.currentState <= Lifecycle.State.DESTROYED) {
            lifecycle.removeObserver(this)
            coroutineContext.cancel()
        }
    }
}
