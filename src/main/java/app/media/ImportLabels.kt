package app.media

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** The labels of the import step that capture nothing. */
object ImportLabels {
    @JvmField val confirmLabel: @Composable RowScope.() -> Unit = {
        Text(localized("Continua", "Continue", "Doorgaan"))
    }
}
