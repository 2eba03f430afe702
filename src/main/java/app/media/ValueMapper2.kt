package app.media

/** Lambdas that capture nothing, chosen by [kind]: 1 takes a tap and does nothing with it, so it goes no further. */
internal class ValueMapper2(private val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (kind) {
        1 -> Unit
        else -> throw IllegalArgumentException("kind $kind")
    }
}
