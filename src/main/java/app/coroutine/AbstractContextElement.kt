/*
 * A single context element acts as a one-entry context: fold applies the operation once to the
 * element itself, while lookup, key removal and combining are handed to o4.a_2 helpers.
 */
package app.coroutine

public abstract class AbstractContextElement(override val key: CoroutineContextKey<*>) : CoroutineContextElement {
    override fun <R> fold(initial: R, operation: (R, CoroutineContextElement) -> R): R =
        operation(initial, this)

    override fun <E : CoroutineContextElement> get(key: CoroutineContextKey<E>): E? = o4.a_2.G(this, key) as E?
    override fun minusKey(key: CoroutineContextKey<*>): CoroutineContext = o4.a_2.R(this, key)
    override fun plus(context: CoroutineContext): CoroutineContext = o4.a_2.V(this, context)
}
