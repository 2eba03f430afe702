package app.media

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SingleChoiceSegmentedButtonRowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// The pieces SyncContentLambda draws its lists and buttons with.

/** Whether a job is running that the switches and buttons wait for. */
fun isBusy(busy: MutableState<Boolean>): Boolean = busy.value

/** The destination segments ("apple" / "rockbox") of IpodDialogContent's [kind] row, writing [state]. */
@OptIn(ExperimentalMaterial3Api::class)
@Suppress("UNCHECKED_CAST")
fun DestinationOptions(kind: Int, state: MutableState<String>): @Composable SingleChoiceSegmentedButtonRowScope.() -> Unit =
    { IpodDialogContent(kind, state as MutableState<Any?>)(this) }

/** The conversion notes for the files that go into the Apple library (FLAC and hi-res, Ogg/Opus). */
@Composable
fun AppleLibraryNotice(files: List<PendingFile>) = showConversionNotes(files)

/** "Add to the iPod", enabled while there is an action for it. */
@Composable
fun AddButton(onStart: (() -> Any?)?) {
    Spacer(Modifier.height(12.dp))
    Button(onClick = { onStart?.invoke() }, enabled = onStart != null, modifier = Modifier.fillMaxWidth()) {
        Text(localized("Aggiungi all\u2019iPod", "Add to the iPod", "Aan de iPod toevoegen"))
    }
}
