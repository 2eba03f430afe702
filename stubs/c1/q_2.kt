// Stand-in: the short name the code gives Compose's Modifier; values are Compose modifiers wrapped when Compose made them.
package c1

import androidx.compose.ui.Modifier

interface q_2 : Modifier

/** A Compose modifier seen under the code's name; every call goes to [real]. */
internal class ModRef(@JvmField val real: Modifier) : q_2 {
    override fun <R> foldIn(initial: R, operation: (R, Modifier.Element) -> R): R = real.foldIn(initial, operation)
    override fun <R> foldOut(initial: R, operation: (Modifier.Element, R) -> R): R = real.foldOut(initial, operation)
    override fun any(predicate: (Modifier.Element) -> Boolean): Boolean = real.any(predicate)
    override fun all(predicate: (Modifier.Element) -> Boolean): Boolean = real.all(predicate)
    override fun then(other: Modifier): Modifier = real.then(other)
    override fun equals(other: Any?): Boolean = other is ModRef && other.real == real
    override fun hashCode(): Int = real.hashCode()
    override fun toString(): String = real.toString()
}
