/*
 * Immutable pair of a zero-based position and its element.
 */
package app.collections

data class IndexedValue<out T>(val index: Int, val value: T)
