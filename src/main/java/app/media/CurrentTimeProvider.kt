package app.media

/** The clock the throttles read: kind 0 is the wall clock in milliseconds. */
class CurrentTimeProvider(private val kind: Int) : () -> Long {
    override fun invoke(): Long = System.currentTimeMillis()
}
