/*
 * Renders the localized label for one of two buttons, choosing the text from kind and isStopping.
 */
package app.media

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

// Kind 0 labels the test button; any other kind labels the select-all / select-none toggle.
@Composable
fun SelectionButtonContent(kind: Int, isStopping: Boolean) {
    when (kind) {
        0 -> {
            // When isStopping is true this label offers to stop the test; otherwise it offers to
            // start it.
            val label = if (isStopping)
                Strings.localize("Ferma la prova", "Stop the test", "Test stoppen")
            else
                Strings.localize("Prova", "Test", "Testen")
            Text(label)
        }
        else -> {
            // Here isStopping true yields the None label and false yields All.
            val label = if (isStopping)
                Strings.localize("Nessuno", "None", "Geen")
            else
                Strings.localize("Tutti", "All", "Alles")
            Text(label)
        }
    }
}
