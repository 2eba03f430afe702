/*
 * Builds the text of the add-to-iPod button, counting the selected tracks.
 */
package app.media

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * The label is followed by the count in brackets, so three tracks add " (3)" and an empty list
 * adds nothing.
 */
fun addToIpodButtonContent(tracks: List<Track>): @Composable RowScope.() -> Unit = {
    Text(Localizer(
            "Aggiungi all\u2019iPod",
            "Add to the iPod",
            "Aan de iPod toevoegen") + if (tracks.isEmpty()) "" else " (${tracks.size})",
        maxLines = 1)
}
