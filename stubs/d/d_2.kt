// Plain stand-in: a merged block of Compose foundation's drag node (kind 10: the drag's start); it has nothing to start.
package d

class d_2(
    @JvmField val node: Any?,
    @JvmField val job: Any?,
    @JvmField val pointer: Any?,
    @JvmField val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? = Unit
}
