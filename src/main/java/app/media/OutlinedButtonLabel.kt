/*
 * Builds the Compose label for an outlined button that states how many items move between Rockbox
 * and the Apple library, with the direction chosen by kind.
 */
package app.media

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import java.util.ArrayList

@Suppress("UNCHECKED_CAST")
class OutlinedButtonLabel(val kind: Int, val items: ArrayList<*>) {
    @Composable
    operator fun invoke(scope: RowScope) {
        // kind 0 labels a Rockbox to Apple library move, and any other value labels the reverse.
        // The count shown is items.size, so an empty list reads "0 from …".
        return when (kind) {
                    0 -> {
                    val n = items.size.toString()
                    val label = localized("$n da Rockbox → libreria Apple", "$n from Rockbox → Apple library", "$n van Rockbox → Apple-bibliotheek")
                    Text(label)
                }
                    
            else -> {
                    val n = items.size.toString()
                    val label = localized(
                        "$n dalla libreria Apple → Rockbox",
                        "$n from the Apple library → Rockbox",
                        "$n van de Apple-bibliotheek → Rockbox",
                    )
                    Text(label)
                }
                    
        }
    }
}
