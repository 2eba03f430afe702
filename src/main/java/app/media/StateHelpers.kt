package app.media

/** The screen's shared helpers (IpodScreenKt) under the name the reset actions read. */
object StateHelpers {
    @JvmField val pattern: u7.i_2 = leadingPunctuation
}
