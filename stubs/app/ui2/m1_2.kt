// Stand-in: Compose foundation's text-field scrollable state (internal): scrolls through [a], and can scroll while the
// scroller's offset is inside 0..maximum.
package app.ui2

import androidx.compose.foundation.gestures.ScrollableState

class m1_2(private val a: ScrollableState, private val position: o1_2) : ScrollableState by a {
    override val canScrollForward: Boolean get() = position.offset.floatValue < position.b.floatValue
    override val canScrollBackward: Boolean get() = position.offset.floatValue > 0f
}
