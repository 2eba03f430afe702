package app.media

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.text.font.FontWeight

/** Texts shown to the user, in the app's language. */
object UiText {
    /** A heading of the screens' texts. DialogRequestAction (mode 1) draws it again. */
    @JvmStatic fun heading(text: String, composer: Composer, changed: Int) =
        c1.restartable(composer, 0x6864, DialogRequestAction(text, changed, 1)) { Text(text, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.SemiBold) }

    /** A caption under the screens' texts. DialogRequestAction (mode 2) draws it again. */
    @JvmStatic fun caption(text: String, composer: Composer, changed: Int) =
        c1.restartable(composer, 0x6370, DialogRequestAction(text, changed, 2)) { Text(text, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant) }
    @JvmStatic fun localized(it: String, en: String, nl: String): String = Localizer.localized(it, en, nl)
}
