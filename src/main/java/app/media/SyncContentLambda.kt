/*
 * Draws one of two Compose screens, chosen by kind. Kind 0 lists backup sources: a spinner while
 * contents load, one row per source with its file count, total size and an include switch, then a
 * start button. Kind 1 summarises files about to be added to an iPod: up to six names, a count of
 * items already on the device with an "add anyway" checkbox, then either a video hint or a
 * destination picker, an Apple library notice and an add button. The private constructor keeps the
 * arguments of both screens in shared untyped fields, so invoke must cast each field back to the
 * type its kind stored there.
 */
package app.media

import android.content.Context
import android.text.format.Formatter
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.enums.EnumEntries

/**
 * The unchecked-cast suppression covers invoke, which turns each untyped field back into the
 * concrete MutableState or list type that its constructor put there.
 */
@Suppress("UNCHECKED_CAST")
@OptIn(ExperimentalMaterial3Api::class)
class SyncContentLambda private constructor(
    private val kind: Int,
    private val groups: List<*>,
    private val existing: Any?,
    private val loading: MutableState<Boolean>,
    private val files: MutableState<*>,
    private val selectedGroups: MutableState<*>,
    private val handler: Any?,
    private val settings: Any?,
) : @Composable () -> Unit {

    /**
     * Fixes kind 0 and stores launcher in existing, context in handler and busy in settings;
     * invoke reads them back from those exact fields.
     */
    constructor(
        groups: EnumEntries<BackupSource>,
        launcher: d.j,
        loading: MutableState<Boolean>,
        files: MutableState<List<FileEntry>>,
        flag: Boolean,
        context: Context,
        selectedGroups: MutableState<Set<BackupSource>>,
        busy: MutableState<Boolean>,
    ) : this(0, groups, launcher, loading, files, selectedGroups, context, busy)

    /**
     * Fixes kind 1 with this field mapping: existing set to existing, addAnyway to loading,
     * destination to selectedGroups, onAdd to handler, connection to settings.
     */
    constructor(
        names: List<*>,
        existing: Set<*>,
        connection: IPodConnection,
        onAdd: (() -> Unit)?,
        addAnyway: MutableState<Boolean>,
        files: MutableState<List<PendingFile>>,
        destination: MutableState<String>,
    ) : this(1, names, existing, addAnyway, files, destination, onAdd, connection)

    @Composable
    override fun invoke() {
        // Any kind other than 0 takes the else branch, so only the first constructor gets the
        // backup layout.
        when (kind) {
            0 -> {
                val launcher = existing as d.j
                val busy = settings as MutableState<Boolean>
                // The progress row is drawn above the source rows rather than in place of them, so
                // the rows and their "No files" labels still show during loading.
                if (loading.value) {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(10.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        CircularProgressIndicator(modifier = Modifier.padding(2.dp), strokeWidth = 2.dp)
                        Text(
                            localized(
                                "Lettura dei contenuti\u2026",
                                "Reading contents\u2026",
                                "Inhoud lezen\u2026",
                            ),
                        )
                    }
                }

                val context = handler as Context

                for (entry in groups) {
                    val group = entry as BackupSource
                    // Each source filters the whole file list on every recomposition, so the work
                    // grows with sources times files.
                    val items = (files.value as List<FileEntry>).filter { it.category == group }
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Column(modifier = Modifier.weight(1f)) {
                            Text(group.title())
                            Text(
                                text = if (items.isEmpty()) {
                                    localized("Nessun file", "No files", "Geen bestanden")
                                } else {
                                    // The total is the sum of the sizes of this source's entries,
                                    // e.g. three files of 1,500 bytes give 4,500 bytes, shown
                                    // through the platform short-size formatter. The word "file"
                                    // is the same for all three languages.
                                    val bytes = items.sumOf { it.size }
                                    "${items.size} file \u00B7 ${Formatter.formatShortFileSize(context, bytes)}"
                                },
                                color = Color(0xFF8E8E93),
                                fontSize = 12.sp,
                            )
                        }
                        // Keyed on the source, so each row keeps the same callback object across
                        // recompositions and the Switch is not handed a new lambda every frame.
                        val onCheckedChange = remember(group) { SetToggleAction2(group, selectedGroups, 0) }
                        // A source counts as on only if it is in the selected set and has files,
                        // so a selected but empty source shows off while staying in the set. The
                        // switch is locked while busy or when the source has no files.
                        Switch(
                            checked = group in (selectedGroups.value as Set<BackupSource>) && items.isNotEmpty(),
                            onCheckedChange = onCheckedChange as (Boolean) -> Unit,
                            enabled = items.isNotEmpty() && !isBusy(busy),
                        )
                    }
                }

                // Keyed on the launcher so the click handler is rebuilt only when a different
                // launcher is passed.
                val onStart = remember(launcher) { CallbackInvoker(launcher, 2) }
                // Enabling depends on the total file list, not on the switches, so the button can
                // be enabled with every source switched off.
                Button(
                    onClick = onStart as () -> Unit,
                    enabled = !loading.value && !isBusy(busy) && (files.value as List<*>).isNotEmpty(),
                    content = SyncSingletons.buttonContent,
                )
            }

            else -> {
                // Reads the kind 1 values back out of the shared fields, following the mapping set
                // by the second constructor.
                val skipped = existing as Set<*>
                val connection = settings as IPodConnection
                val onAdd = handler as (() -> Unit)?
                val addAnyway = loading
                val destination = selectedGroups as MutableState<String>
                Column {
                    // At most six names are shown, one per line, each passed through the
                    // remembered mapper, e.g. ten names produce six lines with no "more" marker.
                    val names = groups.take(6)
                    val transform = remember { ValueMapper2(8) }
                    Text(text = names.joinToString("\n", transform = transform))
                    if (skipped.isNotEmpty()) {
                        Spacer(Modifier.height(10.dp))
                        val word: String
                        // Size 1 picks the singular sentence and any larger size the plural one,
                        // which puts the count into the text.
                        if (skipped.size == 1) {
                            word = localized(
                                "1 \u00E8 gi\u00E0 sull\u2019iPod: lo salto.",
                                "1 is already on the iPod: skipped.",
                                "1 staat al op de iPod: overgeslagen.",
                            )
                        } else {
                            word = localized(
                                "${skipped.size} sono gi\u00E0 sull\u2019iPod: li salto.",
                                "${skipped.size} are already on the iPod: skipped.",
                                "${skipped.size} staan al op de iPod: overgeslagen.",
                            )
                        }
                        Text(
                            text = word,
                            color = Color(0xFFB25000),
                            fontSize = 14.sp,
                        )
                        // The row and the checkbox are both wired to addAnyway, so a tap anywhere
                        // on the row, not only on the box, acts on the same state.
                        val onRowClick = remember { ResetStateAction(21, addAnyway) }
                        Row(
                            modifier = Modifier.clickable(onClick = onRowClick as () -> Unit).padding(vertical = 4.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            val checked = addAnyway.value
                            val onCheckedChange = remember { CheckedChangeAction(10, addAnyway) }
                            Checkbox(
                                checked = checked,
                                onCheckedChange = onCheckedChange,
                                colors = CheckboxDefaults.colors(checkedColor = Color(0xFF0071E3)),
                            )
                            Text(
                                text = localized("Aggiungili comunque", "Add them anyway", "Toch toevoegen"),
                                fontSize = 14.sp,
                            )
                        }
                    }

                    // A video hint takes precedence over the destination picker.
                    val pending = files.value as List<PendingFile>
                    // Any pending file whose type is in the video set shows the Rockbox video path
                    // instead. The destination picker then stays hidden even on a Rockbox device.
                    if (pending.any { it.type in MediaTypes.videoTypes }) {
                        Spacer(Modifier.height(12.dp))
                        Text(
                            text = localized(
                                "Su Rockbox: Files \u203A Videos. Se non li vedi: Settings \u203A General Settings \u203A File View \u203A Show Files \u203A All.",
                                "In Rockbox: Files \u203A Videos. If you don\u2019t see them: Settings \u203A General Settings \u203A File View \u203A Show Files \u203A All.",
                                "In Rockbox: Files \u203A Videos. Zie je ze niet: Settings \u203A General Settings \u203A File View \u203A Show Files \u203A All.",
                            ),
                            color = j1.u_2.c,
                            fontSize = 12.sp,
                        )
                    } else if (connection.hasRockbox) {
                        Spacer(Modifier.height(12.dp))
                        Text(
                            text = localized("Dove li metto?", "Where do they go?", "Waar komen ze?"),
                            fontSize = 14.sp,
                            fontWeight = p2.l_2.i,
                        )
                        SingleChoiceSegmentedButtonRow(
                            modifier = Modifier.fillMaxWidth().padding(top = 6.dp),
                            space = 0.dp,
                            content = DestinationOptions(1, destination),
                        )
                        // Only the exact value "rockbox" selects the Rockbox note; every other
                        // destination value gets the Apple library note.
                        val note = if (destination.value == "rockbox") {
                            localized(
                                "Come file per Rockbox: i FLAC restano FLAC. Il firmware Apple non li vede.",
                                "As files for Rockbox: FLAC stays FLAC. The Apple firmware does not see them.",
                                "Als bestanden voor Rockbox: FLAC blijft FLAC. De Apple-firmware ziet ze niet.",
                            )
                        } else {
                            localized(
                                "Nella libreria Apple: li vedono sia il firmware Apple sia Rockbox.",
                                "In the Apple library: both the Apple firmware and Rockbox see them.",
                                "In de Apple-bibliotheek: zowel de Apple-firmware als Rockbox ziet ze.",
                            )
                        }
                        Text(
                            text = note,
                            modifier = Modifier.padding(top = 4.dp),
                            color = j1.u_2.c,
                            fontSize = 12.sp,
                        )
                    }

                    // The notice shows unless the firmware reports "rockbox" or a Rockbox device
                    // has "rockbox" chosen. E.g. hasRockbox true with destination "rockbox" hides
                    // it; hasRockbox false with another firmware name shows it.
                    if (connection.firmwareName() != "rockbox" &&
                        (!connection.hasRockbox || destination.value != "rockbox")
                    ) {
                        AppleLibraryNotice(files.value as List<PendingFile>)
                    }
                    // With no names, no add button is drawn. When onAdd is null, AddButton gets
                    // null instead of a start action.
                    if (groups.isNotEmpty()) {
                        val onStart = if (onAdd == null) {
                            null
                        } else {
                            // Remembered per onAdd, so a new callback from the caller rebuilds the
                            // start action while a recomposition with the same one reuses it.
                            remember(onAdd) { StartAction(onAdd, files, addAnyway, 1) }
                        }
                        AddButton(onStart)
                    }
                }
            }
        }
    }
}
