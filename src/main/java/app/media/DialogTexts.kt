package app.media

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.text.font.FontWeight

/** A dialog's message text. */
object DialogContent {
    @JvmStatic fun message(text: String, composer: Composer, @Suppress("UNUSED_PARAMETER") changed: Int) =
        c1.compose(composer) { Text(text, style = MaterialTheme.typography.bodyMedium) }
}

/** Headings and captions of the screens' texts. */
object UiText {
    @JvmStatic fun heading(text: String, composer: Composer, @Suppress("UNUSED_PARAMETER") changed: Int) =
        c1.compose(composer) { Text(text, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.SemiBold) }

    @JvmStatic fun caption(text: String, composer: Composer, @Suppress("UNUSED_PARAMETER") changed: Int) =
        c1.compose(composer) { Text(text, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant) }
}
