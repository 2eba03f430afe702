package app.media

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer

/** A dialog's message text. DialogRequestAction (mode 0) draws it again. */
object DialogContent {
    @JvmStatic fun message(text: String, composer: Composer, changed: Int) =
        c1.restartable(composer, 0x6d73, DialogRequestAction(text, changed, 0)) { Text(text, style = MaterialTheme.typography.bodyMedium) }
}
