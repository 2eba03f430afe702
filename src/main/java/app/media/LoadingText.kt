/*
 * Shows a busy state stacked: a spinner above a line saying what is happening.
 */
package app.media

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** The spinner with what is being done under it. */
@Composable
internal fun LoadingText(text: String, modifier: Modifier = Modifier) {
    // Positional arguments: 12 dp between spinner and text, both centred across the column's
    // width.
    Column(modifier, Arrangement.spacedBy(12.dp), Alignment.CenterHorizontally) {
        LoadingSpinner()
        // Centred alignment keeps wrapped lines under the spinner.
        Text(text, color = Color(0xFF8E8E93), fontSize = 15.sp, textAlign = TextAlign.Center)
    }
}
