package app.media

import android.content.SharedPreferences
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// The iPod hint's tap: while nothing is connected and the hint is up or was shown at most 5 times it leads to connecting; otherwise it dismisses the hint.
fun maybeShowHint(
    connected: Boolean,
    hintVisible: Boolean,
    prefs: SharedPreferences,
    onConnect: () -> Unit,
    onDismiss: () -> Unit,
    showHint: MutableState<Boolean>,
) {
    if (!connected && (hintVisible || prefs.getInt("shows", DEFAULT_SHOWS) <= 5)) {
        showHint.value = false
        onConnect()
        return
    }
    onDismiss()
}

/** A tappable banner with the hint's text. */
@Composable
fun HintBanner(text: String, onClick: () -> Unit) {
    Surface(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
        shape = RoundedCornerShape(12.dp),
        color = MaterialTheme.colorScheme.primaryContainer,
    ) {
        Text(text, Modifier.padding(16.dp), style = MaterialTheme.typography.bodyMedium)
    }
}
