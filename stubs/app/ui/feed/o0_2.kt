// Stand-in: a merged lambda of Compose foundation's under the code's short name; kind 15 is the text-field scroller's
// consume-delta callback: it moves the scroller's offset by the delta within 0..maximum and returns what it moved.
package app.ui.feed

import app.ui2.o1_2

class o0_2(private val kind: Int, private val position: o1_2) : (Any?) -> Any? {
    override fun invoke(delta: Any?): Any? {
        val offset = position.offset.floatValue
        val consumed = ((offset + delta as Float).coerceIn(0f, position.b.floatValue)) - offset
        position.offset.floatValue = offset + consumed
        return consumed
    }
}
