package app.media

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** Labels of text buttons whose click is built apart from their text. */
object ButtonContents {
    /** IpodHelpContent.actionButton's label: the plain "Cancel" the token table builds just before that button. */
    val buttonLabel: @Composable RowScope.() -> Unit = { Text(localized("Annulla", "Cancel", "Annuleren")) }

    /**
     * ActionButtonsContent's buttons, as the token table wraps their labels: where the videos go (its kinds 2, 3, 4:
     * the Apple library, Rockbox files, Cancel) and how an upright video is written (5: turn it, 6: leave it upright).
     */
    val columnFirst = TokenTable.tokenUpperJ
    val columnSecond = TokenTable.tokenUpperK
    val columnThird = TokenTable.tokenUpperL
    val singleAction = TokenTable.tokenUpperO
    val secondaryAction = TokenTable.tokenUpperP
}
