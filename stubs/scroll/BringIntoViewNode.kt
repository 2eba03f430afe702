// Plain stand-in: Compose foundation's ContentInViewNode (internal) as its scroll block reads it: the pending requests,
// whether an animation runs, the scroll controller, whether it follows the focus.
package scroll

import java.util.concurrent.CancellationException

class BringIntoViewNode {
    /** The pending bring-into-view requests: each one waits until it is resumed or cancelled. */
    class Requests {
        val waiting = ArrayList<kotlinx.coroutines.CancellableContinuation<Unit>>()

        fun resumeAll() {
            waiting.forEach { it.resumeWith(Result.success(Unit)) }
            waiting.clear()
        }

        fun cancelAll(cause: CancellationException?) {
            waiting.forEach { it.cancel(cause) }
            waiting.clear()
        }
    }

    /** The scrollable it moves; the headless host's viewport has nothing to scroll, so a scroll ends at once. */
    class Controller {
        suspend fun scroll(priority: androidx.compose.foundation.MutatePriority, block: suspend (Any?) -> Any?) {
            block(null)
        }
    }

    val requests = Requests()
    var animationRunning = false
    val scrollController = Controller()
    var trackingFocus = false
}
