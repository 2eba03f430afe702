package app.media

/** The clock the throttles read: kind 0 is the wall clock in milliseconds (CurrentTimeClock's). */
class CurrentTimeProvider(private val kind: Int) : () -> Long {
    override fun invoke(): Long = CurrentTimeClock.CLOCK()
}
