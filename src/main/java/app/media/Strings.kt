package app.media

import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

/** UI text under the names some callers use; the choice is made by [Localizer]. */
object Strings {
    @JvmStatic fun localized(it: String, en: String, nl: String): String = Localizer.localized(it, en, nl)
    @JvmStatic fun pick(it: String, en: String, nl: String): String = Localizer.localized(it, en, nl)
    @JvmStatic fun localize(it: String, en: String, nl: String): String = Localizer.localized(it, en, nl)
    @JvmStatic fun select(it: String, en: String, nl: String): String = Localizer.localized(it, en, nl)
    @JvmStatic fun of(it: String, en: String, nl: String): String = Localizer.localized(it, en, nl)

    @JvmStatic fun italianCount(n: Int): String = if (n == 1) "1 brano" else "$n brani"
    @JvmStatic fun englishCount(n: Int): String = if (n == 1) "1 song" else "$n songs"
    @JvmStatic fun dutchCount(n: Int): String = if (n == 1) "1 nummer" else "$n nummers"

    // --- iPod (issue 8) ---

    /** The model code of an iPod, such as "nano3g" or "video5"; null when unknown. */
    @JvmStatic fun modelCode(info: IpodInfo?): String? = info?.generation?.takeIf { it.isNotEmpty() }

    // --- conversion (issue 9) ---

    // --- playback and sources (issue 10) ---

    // --- alarm, widget, car, dock, cast (issue 11) ---

    // --- backup, photos, stats, scrobbling, dialogs (issue 12) ---

    /** Sets a flag state the backup and restore steps share (running, busy, done). */
    @JvmStatic fun setFlag(state: MutableState<in Boolean>, value: Boolean) { state.value = value }
    @JvmStatic fun setRunning(state: MutableState<in Boolean>, value: Boolean) = setFlag(state, value)
    @JvmStatic fun setBusy(state: MutableState<in Boolean>, value: Boolean) = setFlag(state, value)

    /** Whether a flag state is on. */
    @JvmStatic fun isSet(state: State<*>): Boolean = state.value == true

    /** A titled question: pick or cancel. */
    @JvmStatic fun TitledDialog(title: String, onDismiss: () -> Unit, onPick: () -> Unit, composer: Composer, @Suppress("UNUSED_PARAMETER") changed: Int) =
        c1.compose(composer) {
            ToolDialog(
                title, onDismiss,
                confirm = { DialogButton(tr("Scegli…", "Choose…", "Kiezen…"), onClick = onPick) },
                dismiss = { DialogButton(tr("Annulla", "Cancel", "Annuleren"), onClick = onDismiss) },
            ) {}
        }

    /** Two lines (a name over its address) with one button. */
    @JvmStatic fun TextPairDialog(first: String, second: String, onAdd: () -> Unit, composer: Composer, @Suppress("UNUSED_PARAMETER") changed: Int) =
        c1.compose(composer) {
            ToolDialog(second, onAdd, confirm = { DialogButton(tr("OK", "OK", "OK"), onClick = onAdd) }) { Text(first) }
        }

    // --- start (issue 6) ---

}
