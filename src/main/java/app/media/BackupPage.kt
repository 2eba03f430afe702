/*
 * Builds the restore page for an iPod backup: a button that asks the repository to refresh, a note
 * on Mac-formatted iPods and, once a backup is chosen, one row per category found in its manifest.
 * The page shares state with its caller through MutableState holders. While busy is true, the
 * buttons and checkboxes are disabled. selectedItems holds the ticked categories, and the restore
 * button sets onSelect to true. While selectedBackup is null, only the first button and the note
 * can appear.
 */
package app.media

import android.content.Context
import android.text.format.Formatter
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp
import app.ui.ItemList

/**
 * Pagina del backup di un iPod: mostra la copia scelta e, per ogni categoria presente, quanti
 * file contiene, con una casella per sceglierla prima del ripristino.
 */
@Composable
internal fun BackupPage(
    repository: ItemList,
    macFormatted: Boolean,
    busy: MutableState<Boolean>,
    selectedBackup: MutableState<Pair<String, BackupManifest>?>,
    categories: List<ListKey>,
    @Suppress("UNUSED_PARAMETER") unusedFlag: Boolean,
    context: Context,
    selectedItems: MutableState<Set<ListKey>>,
    onSelect: MutableState<Boolean>
) {
    // The button is disabled while busy is true or the iPod is Mac-formatted.
    TextButton(
        onClick = { repository.refresh() },
        enabled = !(busy.value) && !macFormatted
    ) {
        Text(
            localized(
                "Prepara dalla libreria…",
                "Prepare from the library…",
                "Voorbereiden vanuit de bibliotheek…"
            )
        )
    }
    // Su un iPod formattato per Mac il ripristino non è disponibile: lo si spiega nella pagina.
    if (macFormatted) Text(
        localized(
            "Su un iPod formattato per Mac l\u2019app non ripristina ancora: il backup si rimette con backuptool.example da un computer, o su un iPod formattato per Windows.",
            "On an iPod formatted for Mac the app does not restore yet: put the backup back with backuptool.example from a computer, or on an iPod formatted for Windows.",
            "Op een iPod die voor Mac is geformatteerd herstelt de app nog niet: zet de back-up terug met backuptool.example vanaf een computer, of op een iPod die voor Windows is geformatteerd."
        ), color = j1.u_2.c, fontSize = 12.sp, lineHeight = 15.sp
    )
    // The value is read once into a local, so the null check smart-casts it and the whole block
    // works on one consistent pair.
    val chosen = selectedBackup.value
    if (chosen != null) {
        // The pair's first element, a String, is not used here: only the manifest drives the rows.
        val manifest = chosen.second
        Text(
            localized(
                "Backup di «${manifest.name}» · ${manifest.tracks} brani",
                "Backup of “${manifest.name}” · ${manifest.tracks} tracks",
                "Back-up van “${manifest.name}” · ${manifest.tracks} tracks"
            ),
            fontSize = 13.sp, fontWeight = p2.l_2.i
        )
        // Una riga per ogni categoria che ha file nella copia.
        for (definition in categories) {
            // The whole file list is filtered once per category, so the cost is categories times
            // files. For categories A and B with files only in A, just one row appears.
            val of = manifest.files.filter { it.category == definition.category }
            if (of.isNotEmpty()) {
                Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                    Column(Modifier.weight(1f)) {
                        Text(definition.label())
                        // The count and the summed size are shown together. For example, three
                        // files of 1,000,000 bytes each add up to 3,000,000, which
                        // formatShortFileSize turns into a short size string for the context.
                        Text(
                            "${of.size} file · ${Formatter.formatShortFileSize(context, of.sumOf { it.size })}",
                            color = Color(0xFF8E8E93), fontSize = 12.sp
                        )
                    }
                    // Toggling assigns a new set rather than changing the old one, so the state
                    // sees a new value. A ticked category that later has no row stays in the set.
                    Checkbox(
                        checked = definition in selectedItems.value,
                        onCheckedChange = {
                            val s = selectedItems.value
                            selectedItems.value = if (definition in s) s - definition else s + definition
                        },
                        enabled = !busy.value
                    )
                }
            }
        }
        // The button only sets onSelect to true. The restore itself runs wherever that state is
        // observed.
        Button(
            onClick = { onSelect.value = true },
            // Solo le categorie spuntate vengono ripristinate.
            enabled = !selectedItems.value.isEmpty() && !busy.value
        ) { Text(localized("Ripristina su questo iPod →", "Restore on this iPod →", "Herstel op deze iPod →")) }
    }
}
