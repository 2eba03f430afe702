/*
 * Builds one drag's pointer-input block: it waits for a press, even one already consumed, stores
 * its uptime, tells onStart where it began, then follows only that pointer until it lifts and
 * tells onEnd its last position.
 */
package app.export

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import kotlin.jvm.internal.Ref

/** One drag gesture: the first press starts it (its time kept in [downTime]), the last release ends it. */
fun DragGestureBody(
    onEnd: DragCallback,
    downTime: Ref.LongRef,
    @Suppress("UNUSED_PARAMETER") controller: Any?,
    @Suppress("UNUSED_PARAMETER") source: c0.m_2,
    @Suppress("UNUSED_PARAMETER") target: a3.q_2,
    onStart: DragCallback,
    @Suppress("UNUSED_PARAMETER") onPosition: q0.m0_2,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
): suspend AwaitPointerEventScope.() -> Unit = {
    val down = awaitFirstDown(requireUnconsumed = false)
    downTime.element = down.uptimeMillis
    onStart(down.position)
    var last = down.position
    while (true) {
        // An event with no change for the first pointer also ends the drag, at the last position
        // seen.
        val change = awaitPointerEvent().changes.firstOrNull { it.id == down.id } ?: break
        // Taken before the release check, so onEnd gets the point where the finger lifted.
        last = change.position
        if (!change.pressed) break
    }
    onEnd(last)
}
