package app.media

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** The labels of SyncContentLambda's buttons that capture nothing. */
object SyncSingletons {
    /** The backup's start button: it opens the folder picker. */
    @JvmField val buttonContent: @Composable RowScope.() -> Unit = {
        Text(localized("Scegli dove salvare\u2026", "Choose where to save\u2026", "Kies waar je opslaat\u2026"))
    }
}
