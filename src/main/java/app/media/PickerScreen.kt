package app.media

/** The picker screen's counter of picks: each new pick counts up, so an import can tell a later pick started. */
object PickerScreen {
    @JvmStatic fun setPickCount(count: q0.v0_2, value: Int) {
        count.intValue = value
    }
}
