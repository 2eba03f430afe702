/*
 * Holds two or more elements as a left-leaning chain, where each node keeps one element plus the
 * rest of the context to its left. Lookups walk from the outermost node leftwards, fold visits the
 * leftmost element first, and removal rebuilds only the nodes above the removed element.
 */
package app.coroutine

import java.io.Serializable

class CombinedContext(
    val element: CoroutineContextElement,
    val left: CoroutineContext
) : CoroutineContext, Serializable {

    override fun equals(inputObject: Any?): Boolean {
        // Two chains are equal when they have the same element count and every element here is
        // found in the other by key, so element order does not matter.
        if (this !== inputObject) return (inputObject is CombinedContext && inputObject.size() == size() && contains(inputObject))
        return true
    }

    override fun hashCode(): Int = (left.hashCode() + element.hashCode())

    override fun <R> fold(paletteObject: R, operation: (R, CoroutineContextElement) -> R): R = operation(left.fold(paletteObject, operation), element)

    override fun <E : CoroutineContextElement> get(key: CoroutineContextKey<E>): E? {
        var matched = this
        do {
            val e = matched.element[key]
            if ((e != null)) return e else {
                val left = matched.left
                // Once the tail is no longer a chain node, the tail's own lookup gives the final
                // answer, including null for a missing key.
                if ((left is CombinedContext)) matched = left else return left[key]
            }
        } while ((true))
    }

    override fun minusKey(key: CoroutineContextKey<*>): CoroutineContext {
        val e = element[key]
        val left = left
        // If this node holds the key, the node is dropped and the tail is returned. Otherwise this
        // node is kept: unchanged if the tail had nothing to remove, or reduced to its bare
        // element if the tail became empty.
        return if ((e != null)) left else {
            val minus = left.minusKey(key)
            when {
                minus === left -> this
                minus === EmptyCoroutineContext -> element
                else -> CombinedContext(element, minus)
            }
        }
    }

    /**
     * Each element of the added context is folded in one at a time with operation 1, so an added
     * element replaces any element here with the same key.
     */
    override fun plus(context: CoroutineContext): CoroutineContext = if ((context != EmptyCoroutineContext)) context.fold<Any?>(this, ContextFoldOperation(1)) as CoroutineContext else this

    /**
     * Operation 0 joins the elements leftmost first with commas, so a chain of A then B prints as
     * [A, B].
     */
    override fun toString(): String = "[" + (this.fold<Any?>("", ContextFoldOperation(0)) as String) + "]"

    // number of elements in this chain
    private fun size(): Int {
        // Starts at 2 because a node always holds its own element and a non-empty tail. The loop
        // adds one for each further chain node, so three nested nodes give 4.
        var size = 2
        var cur = this
        do {
            cur = cur.left as? CombinedContext ?: return size
            size++
        } while ((true))
    }

    // whether every element of this chain is also present in the given context
    private fun contains(surfaceMutableState: CombinedContext): Boolean {
        var cur = this
        do {
            val el = cur.element
            if ((surfaceMutableState[el.key] != el)) return false
            val next = cur.left
            if ((next !is CombinedContext)) {
                next as CoroutineContextElement
                return surfaceMutableState[next.key] == next
            }
            cur = next
        } while (true)
    }
}
