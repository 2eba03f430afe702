/*
 * Invoking it sets the shared BooleanRef to true whatever its kind, then returns a7.z_2.d.
 */
package app.media

import kotlin.jvm.internal.Ref

class FlagSetter(val flags: Ref.BooleanRef, val kind: Int) : () -> Any {
    override fun invoke(): Any {
        when (kind) {
            0 -> flags.element = true
            else -> flags.element = true
        }
        return a7.z_2.d
    }
}
