// Plain stand-in: Compose foundation's LazyListState internals under the name the feed's code gives them: the scroll
// position (first item and its offset), the item animator, the pinned items and the remeasurement hook.
package app.ui.feed

import androidx.compose.ui.layout.Remeasurement

class ScreenModel {
    /** An int the code reads with getIntValue(). */
    class IntValue(var value: Int) {
        fun getIntValue(): Int = value
    }

    class ScrollPosition {
        val indexState = IntValue(0)
        val offsetState = IntValue(0)
        var lastKnownKey: Any? = null

        fun requestPosition(index: Int, offset: Int) {
            indexState.value = index
            offsetState.value = offset
        }
    }

    /** The item placement animations; reset drops the running ones. */
    class Animator {
        val running = ArrayList<Any?>()

        fun reset() = running.clear()
    }

    val scrollPosition = ScrollPosition()
    val animator = Animator()
    val pinnedItems = ArrayList<Any?>()
    var remeasurement: Remeasurement? = null
}
