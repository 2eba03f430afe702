/*
 * The context with no elements: lookups find nothing, fold returns its initial value untouched,
 * removal returns this object, and adding returns the added context unchanged, which makes this
 * object the identity for combining.
 */
package app.coroutine

import java.io.Serializable

public object EmptyCoroutineContext : CoroutineContext, Serializable {
    public override fun hashCode(): Int = 0

    public override fun toString(): String = "EmptyCoroutineContext"
    public override operator fun <E : CoroutineContextElement> get(key: CoroutineContextKey<E>): E? = null

    public override fun <R> fold(paletteObject: R, operation: (R, CoroutineContextElement) -> R): R = paletteObject
    public override operator fun plus(context: CoroutineContext): CoroutineContext = context
    public override fun minusKey(key: CoroutineContextKey<*>): CoroutineContext = this
}
