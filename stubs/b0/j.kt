// Plain stand-in: Compose's hit-path NodeParent (a: its child nodes); the served Compose does the real hit testing.
package b0

import h1.s_2

open class j(kind: Int) {
    @JvmField val a = s0.d_2<Any?>(arrayOfNulls(16))

    fun a(changes: p.o_2, coordinates: z1.q_2, event: s_2, inBounds: Boolean): Boolean = false

    fun c(event: s_2) {}
}
