/*
 * Syncs a one-argument change into the shared u0_2 state. When the argument's a() flag differs
 * from state.b(), it stores the flag in state.f and then runs q0_2.j or q0_2.g. If the flag is
 * true and state.d() is non-null, it launches an n_2 job on the scope; if the flag is false, it
 * calls softwareKeyboard.e(null).
 */
package app.ui2

import app.ui2.n_2
import app.ui2.q0_2
import app.ui2.u0_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class FocusChangeCallback(
    @JvmField val state: u0_2,
    @JvmField val enabled: Boolean,
    @JvmField val value: q2.a0_2,
    @JvmField val newValue: q2.z_2,
    @JvmField val offsetMapping: q2.l_2,
    @JvmField val layoutProvider: q2.r_2,
    @JvmField val softwareKeyboard: k0.j0_2,
    @JvmField val scope: CoroutineScope,
    @JvmField val requester: d0.c_2,
) : Lambda<Any?>(1), (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        val q = p1 as h1.q_2
        val d = state
        // Nothing happens when the flag already matches, so repeated identical reports are
        // ignored.
        if (d.b() != q.a()) {
            val a = q.a()
            d.f.value = a
            val b = d.b()

            // The choice reads b() after the store, so it sees the new flag combined with enabled.
            if (b && enabled) {
                q0_2.j(value, d, newValue, offsetMapping, layoutProvider)
            } else {
                q0_2.g(d)
            }

            if (q.a()) {
                val proxy = d.d()
                if (proxy != null) {
                    val job = n_2(
                        requester, newValue, state, proxy, layoutProvider, null
                    )
                    scope.launch(block = job as suspend CoroutineScope.() -> Unit)
                }
            }

            if (!q.a()) {
                softwareKeyboard.e(null)
            }
        }
        return Unit
    }
}
