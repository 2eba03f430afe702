package app.media

/** Lambdas that capture nothing, chosen by [kind]: 1 takes a tap and does nothing with it, so it goes no further; 8 is a name as the import step lists it. */
internal class ValueMapper2(private val kind: Int) : (Any?) -> CharSequence {
    override fun invoke(p1: Any?): CharSequence = when (kind) {
        1 -> ""
        8 -> p1.toString()
        else -> throw IllegalArgumentException("kind $kind")
    }
}
