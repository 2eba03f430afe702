/*
 * Single-argument callback: kind 0 returns a3.a_2(8, target); any other kind calls target.o() and
 * returns z6.n_2.a.
 */
package app.ui2

import kotlin.jvm.internal.Lambda

class ActionHandler(@JvmField val target: k0.j0_2, @JvmField val kind: Int) : Lambda<Any?>(1), (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                return a3.a_2(8, target)
            }
        }

        target.o()
        return z6.n_2.a
    }
}
