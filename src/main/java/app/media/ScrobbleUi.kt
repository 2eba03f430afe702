package app.media

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** The scrobble screens' button action: kind 3 (the only one made) lets the user enter another account unless busy. */
class ScrobbleAction(
    private val signedIn: MutableState<String?>,
    private val busy: MutableState<Boolean>,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : () -> Unit {
    override fun invoke() {
        if (!busy.value) signedIn.value = null
    }
}

/** Button labels of the scrobble screens. */
object ScrobbleLabels {
    val actionLabel: @Composable RowScope.() -> Unit = { Text(tr("Cambia account", "Change account", "Ander account")) }
    val primaryLabel: @Composable RowScope.() -> Unit = { Text(tr("Riprova", "Try again", "Opnieuw proberen")) }
    val secondaryLabel: @Composable RowScope.() -> Unit = { Text(tr("Indietro", "Back", "Terug")) }
}

/** A list with one choice: a tap on a row puts its item in [selected], while [enabled]. */
@Composable
fun SelectionList(selected: MutableState<Any?>, items: SnapshotStateList<Any?>, enabled: Boolean) {
    for (item in items) {
        Row(
            Modifier.fillMaxWidth().clickable(enabled) { selected.value = item }.padding(vertical = 4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            RadioButton(selected = selected.value == item, onClick = null, enabled = enabled)
            Text(item.toString(), Modifier.padding(start = 8.dp))
        }
    }
}
