package app.media

/** The progress callbacks handed to the transcoder; kind 5 is for conversions that show none. */
class Counter(private val kind: Int) : m7.c_2 {
    override fun invoke(fraction: Any?): Any? = Unit
}
