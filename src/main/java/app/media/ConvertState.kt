package app.media

/** What the stop button runs while a conversion or sync is going (StateSetter2, kind 2). */
object ConvertState {
    @JvmField var callback: (() -> Any?)? = null

    /** The same callback as the jobs that set it name it. */
    var g: (() -> Any?)?
        get() = callback
        set(value) {
            callback = value
        }

    var updater: (() -> Any?)?
        get() = callback
        set(value) {
            callback = value
        }
}
