package app.media

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer

/** A dialog's message text. */
object DialogContent {
    @JvmStatic fun message(text: String, composer: Composer, @Suppress("UNUSED_PARAMETER") changed: Int) =
        c1.compose(composer) { Text(text, style = MaterialTheme.typography.bodyMedium) }
}
