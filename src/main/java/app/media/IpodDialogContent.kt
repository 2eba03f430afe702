package app.media

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color

/**
 * Contents of the iPod dialog's buttons and segmented row; [kind] picks which one,
 * [state] is the dialog state that the chosen content reads (and, for the row, writes).
 */
@OptIn(ExperimentalMaterial3Api::class)
class IpodDialogContent(
    private val kind: Int,
    private val state: MutableState<Any?>,
) {

    /**
     * Only kind 1 uses scope; the other kinds ignore it, so any value can be passed for them.
     */
    @Composable
    operator fun invoke(scope: Any) {
        when (kind) {
            // ── 0: Remove button label with the number of selected items ───
            0 -> {
                // Kind 0 needs state.value to be a Set, or the cast throws; an empty set still
                // shows a count of 0.
                Text(
                    text = Strings.localized(
                        "Rimuovi " + (state.value as Set<*>).size + " dall’iPod",
                        "Remove " + (state.value as Set<*>).size + " from the iPod",
                        "Verwijder " + (state.value as Set<*>).size + " van de iPod",
                    ),
                )
            }
            // ── 1: one segment per library; a click selects its key ─────────
            1 -> {
                // This cast throws unless the content is invoked inside a single-choice segmented
                // button row.
                val row = scope as SingleChoiceSegmentedButtonRowScope
                val opts = listOf(
                    "apple" to Strings.localized("Libreria Apple", "Apple library", "Apple-bibliotheek"),
                    "rockbox" to "Rockbox",
                )
                // The count passed to itemShape must stay equal to the size of opts, or the first
                // and last segments get the wrong corners.
                opts.forEachIndexed { i, (tk, lbl) ->
                    val sel = state.value == tk
                    // Keyed on tk, so each segment keeps the same click lambda across
                    // recompositions; a value matching neither key leaves no segment selected.
                    val click = remember(tk) { { state.value = tk } }
                    row.SegmentedButton(
                        selected = sel,
                        onClick = click,
                        shape = SegmentedButtonDefaults.itemShape(i, 2),
                        label = { Text(lbl) },
                    )
                }
            }
            // ── 2: confirm button label, in red: Continue on step 1, else Empty library ──
            2 -> {
                Text(
                    text = run {
                        // Kind 2 needs a non-null Number; toInt truncates, so only values from 1
                        // up to just below 2 count as step 1.
                        if ((state.value as Number).toInt() == 1) {
                            Strings.localized("Continua", "Continue", "Doorgaan")
                        } else {
                            Strings.localized("Svuota libreria", "Empty library", "Bibliotheek legen")
                        }
                    },
                    color = Color(4292280341L),
                )
            }
            // ── 3: Back while a value is set, else Cancel ──────────────────
            3 -> {
                Text(
                    text = run {
                        // Only null counts as unset; any other value, even an empty one, shows
                        // Back.
                        if (state.value != null) {
                            Strings.localized("Indietro", "Back", "Terug")
                        } else {
                            Strings.localized("Annulla", "Cancel", "Annuleren")
                        }
                    },
                )
            }
            // ── 4: the same Back/Cancel label for another dialog state ──────
            else -> {
                Text(
                    text = run {
                        if (state.value != null) {
                            Strings.localized("Indietro", "Back", "Terug")
                        } else {
                            Strings.localized("Annulla", "Cancel", "Annuleren")
                        }
                    },
                )
            }
        }
    }
}
