// Plain stand-in: merged suspend blocks of Compose foundation's (internal) by kind: 3 a text field's pointer handling, 5
// a bring-into-view scroll. The headless host has no pointer and no viewport, so each ends at once.
package tasks

class ScopeTask(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
    private val kind: Int,
) : suspend (Any?) -> Any? {
    override suspend fun invoke(scope: Any?): Any? = Unit
}
