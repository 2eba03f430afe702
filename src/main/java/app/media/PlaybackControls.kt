@file:JvmName("PlaybackControlsKt")

package app.media

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/** The video's controls over its picture: a tap runs [onClick] (play or pause), "CC" runs [onSubtitles]; the spinner while [loading]. */
@Composable
fun Chrome(onClick: () -> Unit, modifier: Modifier, onSubtitles: () -> Unit, loading: Boolean) {
    Box(modifier.fillMaxSize().clickable(onClick = onClick), contentAlignment = Alignment.Center) {
        if (loading) LoadingSpinner()
        TextButton(onClick = onSubtitles, modifier = Modifier.align(Alignment.TopEnd)) { Text("CC", color = Color.White) }
    }
}
