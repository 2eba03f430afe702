/*
 * Caches byte arrays in an LRU cache that weighs each entry by its length, so maxSize is a byte
 * budget.
 */
package app.media

import android.util.LruCache

class ByteSizedLruCache(maxSize: Int, private val kind: Int) : LruCache<Any, Any>(maxSize) {
    override fun sizeOf(key: Any, value: Any): Int = when (kind) {
        0 -> (value as ByteArray).size
        else -> (value as ByteArray).size
    }
}
