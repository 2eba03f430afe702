package app.ui2

import app.ui2.b1_2

/**
 * kind 0 calls owner.b(); any other kind calls onCancel().
 */
class CancelCallback(@JvmField val owner: b1_2, @JvmField val kind: Int) : Lambda<Any?>(0), () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                owner.b()
                return Unit
            }

            else -> {
                owner.onCancel()
                return Unit
            }
        }
    }
}
