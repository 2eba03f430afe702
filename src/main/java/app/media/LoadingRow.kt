/*
 * Shows a busy state inline: a small spinner and a line of text, vertically centred in one row.
 */
package app.media

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** A small spinner with what is being loaded. */
@Composable
fun LoadingRow(text: String, modifier: Modifier = Modifier) {
    // The 12 dp gap separates spinner from text; the caller's modifier places the whole row.
    Row(modifier, horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically) {
        // Smaller than the indicator's default: 20 dp with a thin 2 dp stroke.
        CircularProgressIndicator(Modifier.size(20.dp), strokeWidth = 2.dp)
        Text(text, color = Color(0xFF6E6E73))
    }
}
