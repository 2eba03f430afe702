/*
 * Loads a list from the supplier when run, stamps it with a time read from cache.onMissing, stores
 * it in cache memory and passes it to cache.write with the callback.
 */
package app.media

class CacheLoadTask(
    private val supplier: Function0<*>,
    private val cache: JsonCache,
    private val key: String,
    private val title: String,
    private val callback: Function1<*, *>,
) : Runnable {

    override fun run() {
        // Captured before the load so the finally block removes the key from this same set whether
        // or not the load succeeds.
        val pending = cache.keys
        try {
            val list = supplier.invoke() as List<*>
            val now = (cache.onMissing.invoke() as Number).toLong()
            cache.memory.put(key, StampedItems(title, now, now, list))
            cache.write(key, title, now, list, callback)
        } catch (e: Exception) {
            // A failed load is dropped; the key is still released below.
        } finally {
            pending.remove(key)
        }
    }
}
