package app.media

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** Labels of text buttons whose click is built apart from their text. */
object ButtonContents {
    /** IpodHelpContent.actionButton's label: the plain "Cancel" the token table builds just before that button. */
    val buttonLabel: @Composable RowScope.() -> Unit = { Text(localized("Annulla", "Cancel", "Annuleren")) }
}
