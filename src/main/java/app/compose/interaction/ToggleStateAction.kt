/*
 * Provides a single shared arity-1 lambda that casts its u_2 receiver to i_2 and calls c with
 * q_2.e and Unit; any other u_2 makes the cast throw.
 */
package app.compose.interaction

import i2.i_2
import i2.q_2
import i2.u_2
import kotlin.jvm.internal.Lambda

class ToggleStateAction(arity: Int) : Lambda<Unit>(arity), (u_2) -> Unit {
    override fun invoke(receiver: u_2) {
        val configuration = receiver as i_2
        configuration.c(q_2.e, Unit)
    }

    companion object {
        @JvmField
        val instance: ToggleStateAction = ToggleStateAction(1)
    }
}
