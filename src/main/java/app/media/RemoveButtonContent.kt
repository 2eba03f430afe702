package app.media

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color

/** Label of the remove text button; shows how many items are about to be removed and is drawn red
 *  while there is something to remove and no message is set. */
internal fun RemoveButtonContent(count: Int, messageState: State<String?>): @Composable RowScope.() -> Unit = {
    Text(
        Strings.localized("Rimuovi", "Remove", "Verwijder") + (if (count > 0) " ($count)" else ""),
        color = Color(if (messageState.value == null && count > 0) 0xFFD70015 else 0xFFC7C7CC),
        maxLines = 1,
    )
}
