// Plain stand-in: the private state of Compose's Recomposer under the code's short name (b its lock, d its close
// cause, r its state, c the running job, u its info, w() its compositions, v the running recomposers). Compose's own
// Recomposer runs the app's compositions and never hands this in.
package q0

import kotlinx.coroutines.flow.MutableStateFlow

class q1_2 {
    @JvmField val b = Any()
    @JvmField var d: Throwable? = null
    @JvmField val r = MutableStateFlow(m1_2.Inactive)
    @JvmField var c: w7.f1_2? = null
    @JvmField val u = Any()
    private val compositions = ArrayList<t_2>()

    /** Works the state out again from the running job. */
    fun t() {
        r.value = if (c == null) m1_2.Inactive else m1_2.Idle
    }

    fun w(): List<t_2> = ArrayList(compositions)

    companion object {
        @JvmField val v: z7.c0_2 = object : z7.c0_2, MutableStateFlow<Any?> by MutableStateFlow(w0.b_2(x0.b_2.a, x0.b_2.a, w0.b_2.Links(emptyMap()))) {}

        /** Drops [info] from the running set, relinking its neighbours. */
        @JvmStatic fun remove(info: Any?) {
            while (true) {
                val current = v.value as w0.b_2
                val links = current.f
                val link = links.get(info) ?: return
                var rest = links.minus(info)
                if (link.a !== x0.b_2.a) rest = rest.b(link.a, w0.a_2(rest.get(link.a)!!.a, link.b))
                if (link.b !== x0.b_2.a) rest = rest.b(link.b, w0.a_2(link.a, rest.get(link.b)!!.b))
                val head = if (current.d === info) link.b else current.d
                val tail = if (current.e === info) link.a else current.e
                if (v.g(current, w0.b_2(head, tail, rest))) return
            }
        }
    }
}
