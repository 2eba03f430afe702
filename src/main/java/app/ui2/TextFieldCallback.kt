/*
 * Dispatches one-argument callbacks against a shared u0_2 state by kind. Kind 0 stores coordinates
 * on state.d()'s result, 1 writes a Boolean into state.q, 2 appends a value to a list, 3 applies
 * committed text, and 4 maps an action code to a handler or a fallback. Any other kind pushes a
 * new q2.z_2 value through state.s. Kinds 2 and 3 return a Boolean; the others return Unit.
 */
package app.ui2

import app.ui2.j0_2
import app.ui2.u0_2

class TextFieldCallback : Lambda<Any?>, (Any?) -> Any? {
    @JvmField
    val kind: Int

    @JvmField
    val state: u0_2

    constructor(state: u0_2, kind: Int) : super(1) {
        this.kind = kind
        this.state = state
    }

    // Always the commit-text callback; the second argument is not read.
    constructor(state: u0_2, source: i2.u_2) : super(1) {
        this.kind = 3
        this.state = state
    }

    override fun invoke(p1: Any?): Any? {
        val state = this.state
        when (kind) {
            0 -> {
                val coordinates = p1 as z1.q_2
                val proxy = state.d()
                if (proxy != null) {
                    proxy.c = coordinates
                }
                return Unit
            }

            1 -> {
                val focused = p1 as Boolean
                state.q.value = focused
                return Unit
            }

            2 -> {
                val list = p1 as MutableList<Any?>
                // When state.d() is null, the list is left unchanged and false is returned.
                if (state.d() != null) {
                    val proxy = state.d()!!
                    list.add(proxy.a_3)
                    return true
                }
                return false
            }

            3 -> {
                val text = p1 as k2.f_2
                val session = state.e
                val onValueChange = state.t
                var handled: Unit? = null
                // With a session, the text goes through state.d.m as two operations, a q2.f_2
                // followed by q2.a_2(text, 1), and the resulting edit state is sent first to the
                // session and then to onValueChange.
                if (session != null) {
                    val newEditState = state.d.m(
                        listOf<q2.i_2>(q2.f_2(), q2.a_2(text, 1))
                    )
                    session.a(null, newEditState)
                    onValueChange.invoke(newEditState)
                    handled = Unit
                }
                // Without a session, a fresh q2.z_2 is built from the text alone, with the text
                // length passed twice; for text "hi" that is o7.a_2.f(2, 2). Either way the
                // callback returns true.
                if (handled == null) {
                    val newText = text.d
                    val length = newText.length
                    onValueChange.invoke(q2.z_2(4, newText, o7.a_2.f(length, length)))
                }
                return true
            }

            4 -> {
                // Action codes 7, 6 and 3 take a handler from runner.a(). Codes 2, 5 and 4 still
                // call runner.a() but get no handler, and 0 and 1 get none. Any other code throws
                // IllegalStateException.
                val action = (p1 as q2.k_2).a
                val runner = state.r
                val handler = if (action == 7) {
                    runner.a().a
                } else if (action == 2) {
                    runner.a()
                    null
                } else if (action == 6) {
                    runner.a().b
                } else if (action == 5) {
                    runner.a()
                    null
                } else if (action == 3) {
                    runner.a().c
                } else if (action == 4) {
                    runner.a()
                    null
                } else {
                    if (action != 1 && action != 0) {
                        throw IllegalStateException("invalid ImeAction")
                    }
                    null
                }
                var handled: Unit? = null
                if (handler != null) {
                    handler.invoke(runner)
                    handled = Unit
                }
                // The fallback applies only when no handler ran. Code 6 calls focusManager.d(1),
                // code 5 calls d(2), and code 7 calls a() on the keyboard controller if there is
                // one; other codes do nothing more.
                if (handled == null) {
                    if (action == 6) {
                        (runner.focusManager as androidx.compose.ui.focus.b_2).d(1)
                    } else if (action == 5) {
                        (runner.focusManager as androidx.compose.ui.focus.b_2).d(2)
                    } else if (action == 7) {
                        val keyboardController = runner.a
                        if (keyboardController != null) {
                            (keyboardController as c2.r1_2).a()
                        }
                    }
                }
                return Unit
            }

            else -> {
                val newValue = p1 as q2.z_2
                val newText = newValue.a.d
                val current = state.j
                // state.k is reset to j0_2.None only when the new text differs from the text of
                // state.j, so a value with the same text leaves it as it is.
                if (newText != current?.d) {
                    state.k.value = j0_2.None
                }
                // state.f and state.e are both reset to the same k2.h0_2.b value before state.s
                // receives the new value, and p runs only when scope.b is non-null.
                val zero = k2.h0_2.b
                state.f(zero)
                state.e(zero)
                state.s.invoke(newValue)
                val scope = state.b
                val recomposeScope = scope.b
                recomposeScope?.p(scope, null)
                return Unit
            }
        }
    }
}
