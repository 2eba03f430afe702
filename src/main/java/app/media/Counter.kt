package app.media

/** The progress callbacks handed to the transcoder; kind 5 is for conversions that show none. */
class Counter(private val kind: Int) : (Any?) -> Any? {
    override fun invoke(fraction: Any?): Any? = Unit
}
