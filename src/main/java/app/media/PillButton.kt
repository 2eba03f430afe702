/*
 * Two small Material 3 pieces: a pill-shaped button with a short label, and a tinted card holding
 * a note with one text action below it.
 */
package app.media

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** A rounded button with a short label. */
@Composable
fun PillButton(text: String, onClick: () -> Unit) {
    // RoundedCornerShape(50) is a percentage, so both ends stay fully round at any button height.
    Button(onClick = onClick, shape = RoundedCornerShape(50)) { Text(text, fontSize = 14.sp) }
}

/** A note on a tinted card with one action button below it. */
@Composable
fun cardNote(text: String, action: String, onClick: () -> Unit) {
    // Clipping comes before the background so the tint follows the rounded corners; padding comes
    // after it, so the space is inside the tint.
    Column(
        Modifier.fillMaxWidth().clip(RoundedCornerShape(12.dp)).background(Color(0xFFFFF4E5)).padding(12.dp),
    ) {
        // The text colour is fixed because the card's background is fixed, whatever the theme.
        Text(text, color = Color(0xFF1D1D1F), fontSize = 13.sp)
        TextButton(onClick = onClick) { Text(action) }
    }
}
