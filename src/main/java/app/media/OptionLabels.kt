package app.media

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

/** The about row's button texts: OptionKeys' privacy, licences and feedback. */
object OptionLabels {
    val first: @Composable RowScope.() -> Unit = c1.slot3(OptionKeys.speedKey)
    val second: @Composable RowScope.() -> Unit = c1.slot3(OptionKeys.brightnessKey)
    val third: @Composable RowScope.() -> Unit = c1.slot3(OptionKeys.sortKey)
}
