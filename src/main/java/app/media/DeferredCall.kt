/*
 * Holds the six arguments of one JsonCache.write call and passes them, unchanged and in order,
 * each time run is invoked.
 */
package app.media

/** Chiamata differita a JsonCache.write. */
class DeferredCall(
    private val target: JsonCache,
    private val label: String,
    private val source: String,
    private val position: Long,
    private val items: List<Any?>,
    private val callback: (Any?) -> Unit?,
) : Runnable {
    override fun run() {
        target.write(label, source, position, items, callback)
    }
}
