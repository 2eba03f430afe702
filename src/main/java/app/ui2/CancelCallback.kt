/*
 * Routes a zero-argument callback to one of two DragObserver methods, chosen once by the kind
 * fixed at construction.
 */
package app.ui2

import app.ui2.DragObserver

/**
 * kind 0 calls owner.onDragEnd(); any other kind calls onCancel().
 */
class CancelCallback(@JvmField val owner: DragObserver, @JvmField val kind: Int) : Lambda<Any?>(0), () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                owner.onDragEnd()
                return Unit
            }

            else -> {
                owner.onCancel()
                return Unit
            }
        }
    }
}
