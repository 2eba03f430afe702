// Plain stand-in: Compose foundation's LazyLayoutKeyIndexMap (internal) under the name the feed's item provider gives
// it: the item keys in their order.
package app.internal.misc

class KeyMapper(private val keys: List<Any>) {
    fun getIndex(key: Any): Int = keys.indexOf(key)

    fun getKey(index: Int): Any? = keys.getOrNull(index)
}
