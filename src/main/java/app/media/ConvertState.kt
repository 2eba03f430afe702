package app.media

/** What the stop button runs while a conversion or sync is going (StateSetter2, kind 2). */
object ConvertState {
    @JvmField var callback: m7.a_2? = null

    /** The same callback as the jobs that set it name it. */
    var g: m7.a_2?
        get() = callback
        set(value) {
            callback = value
        }

    var updater: m7.a_2?
        get() = callback
        set(value) {
            callback = value
        }
}
