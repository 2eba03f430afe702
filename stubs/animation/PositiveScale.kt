// Stand-in: a merged predicate of Compose's (kind 2): whether a duration scale lets animations run again.
package animation

class PositiveScale(private val kind: Int, @Suppress("UNUSED_PARAMETER") completion: Any?) : suspend (Float) -> Boolean {
    override suspend fun invoke(scale: Float): Boolean = scale > 0f
}
