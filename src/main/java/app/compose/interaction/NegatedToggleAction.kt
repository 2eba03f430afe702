/*
 * Wraps a Boolean callback as a no-argument action; both variant branches pass the inverse of
 * flag, so a true flag calls callback(false).
 */
package app.compose.interaction

import kotlin.jvm.internal.Lambda

class NegatedToggleAction(
    val callback: (Boolean) -> Any?,
    val flag: Boolean,
    val variant: Int
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        when (variant) {
            0 -> callback(!flag)
            else -> callback(!flag)
        }
    }
}
