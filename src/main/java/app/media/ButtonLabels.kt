package app.media

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** The labels the Java button contents pass under this name: the start button's "Start". */
object ButtonLabels {
    private val start: @Composable RowScope.() -> Unit = { Text(Strings.localized("Inizia", "Start", "Beginnen")) }

    @JvmField val startLabel = y0.a_2(-1944722118, start, false)
}
