/*
 * Adapts a one-argument gesture callback to a DragObserver. Kind 0 forwards the start position,
 * and any other kind turns the pointer change into a delta with v1.o_2.g and passes it to onDrag.
 */
package app.ui2

import app.ui2.DragObserver

class GestureCallback(@JvmField val owner: DragObserver, @JvmField val kind: Int) : Lambda<Any?>(1), (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val position = (p1 as i1.c_2).a_3
                owner.onDragStart(position)
                return Unit
            }

            else -> {
                val change = p1 as v1.q_2
                val delta = v1.o_2.g(change, false)
                owner.onDrag(delta)
                // Called only after owner.onDrag has received the delta.
                change.a()
                return Unit
            }
        }
    }
}
