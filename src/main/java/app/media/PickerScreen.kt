package app.media

import androidx.compose.runtime.MutableIntState

/** The picker screen's counter of picks: each new pick counts up, so an import can tell a later pick started. */
object PickerScreen {
    @JvmStatic fun setPickCount(count: MutableIntState, value: Int) {
        count.intValue = value
    }
}
