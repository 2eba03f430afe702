/*
 * Builds the Compose parts of the device screen and the steps behind them. showConversionNotes and
 * showDuplicates read a list of imports or tracks, show the choices, and hand a confirmed pick
 * back through a callback. A long run of one-line helpers reads or writes MutableState values, so
 * callers outside Compose can drive the screen's flags. The import path runs from startProcessing
 * or the mask overload into startProcessingWithDefaults, which resolves the songs and launches one
 * coroutine. That coroutine loads them on IO, writes them to the device, reports progress, counts
 * and errors through the passed states, and clears its busy states in finally. prepareMediaFile
 * and prepareVideoFile each pair a suspend entry with a continuation-taking form that reuses or
 * creates a frame before running the private make function.
 */
@file:JvmName("IpodScreenKt")
package app.media

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.NonRestartableComposable
import app.collections.ArrayOps
import app.collections.ListDefaults
import app.collections.ListOps
import app.internal.misc.Cache
import app.ui.SectionCard
import kotlinx.coroutines.launch
import android.content.Context

// Punteggiatura e simboli iniziali, da saltare nell'ordinamento.
@JvmField val leadingPunctuation = u7.i_2("^[^\\p{L}\\p{N}]+")

// Articolo inglese iniziale ("The "), da saltare nell'ordinamento.
val leadingArticle = Regex("^(?i)the\\s+")

// Cifre iniziali.
val digitsRegex = Regex("^\\d+")

/** Consiglio di fare prima un backup; se onBackup è dato, c'è anche il bottone per avviarlo. */
@Composable
fun showBackupAdvice(onBackup: (() -> Unit)?) {
    // The top padding keeps the advice apart from whatever the caller placed above it.
    Column(Modifier.padding(top = 10.dp)) {
        // Localizer.tr takes the Italian, English and Dutch text in that order, and every tr,
        // translate and pick call in this file keeps that order.
        val backupAdvice = Localizer.tr("Consigliato: fai prima un backup.", "Recommended: make a backup first.", "Aanbevolen: maak eerst een back-up.")
        Text(backupAdvice, color = Color(0xFF6E6E73), fontSize = 13.sp)
        // The button is shown only when a callback is passed, so callers that cannot start a
        // backup get the advice text alone.
        if (onBackup != null) TextButton(onBackup, contentPadding = PaddingValues(0.dp)) { Text("Avvia backup", fontSize = 13.sp) }
    }
}

/** Note sulla conversione: compaiono solo se qualche brano della selezione va convertito
 *  (FLAC/hi-res, con la scelta tra stessa qualità e meno spazio, oppure Ogg/Opus). */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun showConversionNotes(slustErrori: List<IPodImport>) {
    // The context is needed both to read the stored codec preference and to save a new choice.
    val ctx = LocalContext.current
    // Brani da convertire che partono da un formato lossless (FLAC o hi-res).
    val nLossless = slustErrori.count { TrackConverter.needsConversion(it) && TrackConverter.isLossless(it) }
    // Brani da convertire che partono da un formato lossy (Ogg/Opus): diventano AAC 256.
    val nOgg = slustErrori.count { TrackConverter.needsConversion(it) && !TrackConverter.isLossless(it) }
    // Returning here, before any spacer or divider, means the notes take no space at all when
    // needsConversion is false for every item in the selection.
    if (nLossless == 0 && nOgg == 0) return
    // The state is remembered without a key, so the stored preference is read once when this
    // enters composition. After that only the buttons below change it, and they update both the
    // state and the stored preference.
    var qualita by remember { mutableStateOf(TrackConverter.getPreferredCodec(ctx)) }
    Spacer(Modifier.height(14.dp))
    // The divider separates the notes from the selection content above them.
    HorizontalDivider()
    Spacer(Modifier.height(10.dp))
    // This block appears only when at least one lossless track needs conversion; a count of 1
    // picks the singular sentence, e.g. nLossless 3 gives "3 in FLAC or hi-res: … they'll become".
    if (nLossless > 0) {
        Text(
            if (nLossless == 1) Localizer.tr(
                "1 in FLAC o hi-res: l\u2019iPod non lo legge, lo convertiamo in",
                "1 in FLAC or hi-res: the iPod can\u2019t play it, it\u2019ll become",
                "1 in FLAC of hi-res: de iPod speelt het niet af, het wordt"
            )
            else Localizer.tr(
                "$nLossless in FLAC o hi-res: l\u2019iPod non li legge, li convertiamo in",
                "$nLossless in FLAC or hi-res: the iPod can\u2019t play them, they\u2019ll become",
                "$nLossless in FLAC of hi-res: de iPod speelt ze niet af, ze worden"
            ),
            fontSize = 14.sp
        )
        // The gap keeps the sentence apart from the codec buttons it leads into.
        Spacer(Modifier.height(8.dp))
        // Due opzioni: stessa qualità (ALAC) o meno spazio; la scelta resta salvata.
        SingleChoiceSegmentedButtonRow(Modifier.fillMaxWidth(), space = 0.dp) {
            // There is one button per OutputCodec entry. The label check treats ALAC as "Same
            // quality" and every other entry as "Less space", so a new entry would also be
            // labelled "Less space".
            for (opzione in OutputCodec.entries) {
                // on marks the button matching the current choice; it drives the fill, border and
                // text colours below.
                val on = qualita == opzione
                // A Surface with onClick stands in for a segmented button; the selected one gets
                // the warm fill and the primary-coloured border.
                Surface(
                    onClick = {
                        qualita = opzione
                        TrackConverter.setPreferredCodec(ctx, opzione)
                    },
                    modifier = Modifier.weight(1f),
                    shape = MaterialTheme.shapes.small,
                    color = if (on) Color(0xFFF2E7DC) else MaterialTheme.colorScheme.surface,
                    border = BorderStroke(
                        1.5.dp, if (on) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.outline
                    )
                ) {
                    // The equal inner padding on each button keeps the two halves the same height.
                    Column(Modifier.padding(horizontal = 12.dp, vertical = 12.dp)) {
                        Text(
                            if (opzione == OutputCodec.ALAC)
                                Localizer.tr("Qualità uguale", "Same quality", "Gelijke kwaliteit")
                            else Localizer.tr("Meno spazio", "Less space", "Minder ruimte"),
                            fontSize = 15.sp,
                            fontWeight = FontWeight.Bold,
                            color = if (on) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurface
                        )
                    }
                }
            }
        }
        // The small gap separates the buttons from the explanation line under them.
        Spacer(Modifier.height(6.dp))
        // The explanation follows qualita, so it switches as soon as a button is tapped. ALAC gets
        // the bit-for-bit text and any other codec the "third of the space" text.
        val spiegazione = if (qualita == OutputCodec.ALAC) Localizer.tr(
            "Stessa qualit\u00e0 dell\u2019originale, bit per bit. L\u2019hi-res diventa 16 bit, 44,1 o 48 kHz: quello che l\u2019iPod riproduce.",
            "Same quality as the original, bit for bit. Hi-res becomes 16-bit, 44.1 or 48 kHz: what the iPod plays.",
            "Dezelfde kwaliteit als het origineel, bit voor bit. Hi-res wordt 16 bit, 44,1 of 48 kHz: wat de iPod afspeelt."
        ) else Localizer.tr(
            "Circa un terzo dello spazio, differenza non udibile per quasi tutti.",
            "About a third of the space, a difference almost nobody can hear.",
            "Ongeveer een derde van de ruimte, een verschil dat bijna niemand hoort."
        )
        // Grey, smaller text marks the explanation as secondary to the choice above it.
        Text(spiegazione, fontSize = 12.sp, color = Color.Gray)
    }
    // The Ogg/Opus note is independent of the lossless block and offers no choice, since these
    // tracks always get the AAC 256 wording.
    if (nOgg > 0) {
        // The extra gap is added only when the lossless block sits above; otherwise the note
        // follows the divider directly.
        if (nLossless > 0) Spacer(Modifier.height(8.dp))
        Text(
            if (nOgg == 1) Localizer.tr(
                "1 in Ogg/Opus diventa AAC 256: \u00e8 gi\u00e0 compresso, in Apple Lossless occuperebbe di pi\u00f9 senza suonare meglio.",
                "1 in Ogg/Opus will become AAC 256: it\u2019s already compressed, Apple Lossless would only take more space.",
                "1 in Ogg/Opus wordt AAC 256: het is al gecomprimeerd, Apple Lossless zou alleen meer ruimte innemen."
            )
            else Localizer.tr(
                "$nOgg in Ogg/Opus diventano AAC 256: sono gi\u00e0 compressi, in Apple Lossless occuperebbero di pi\u00f9 senza suonare meglio.",
                "$nOgg in Ogg/Opus will become AAC 256: they\u2019re already compressed, Apple Lossless would only take more space.",
                "$nOgg in Ogg/Opus worden AAC 256: ze zijn al gecomprimeerd, Apple Lossless zou alleen meer ruimte innemen."
            ),
            fontSize = 12.sp, color = Color.Gray
        )
    }
    // The closing line is reached whenever at least one track needs conversion, because the empty
    // case returned earlier.
    Spacer(Modifier.height(4.dp))
    Text(
        Localizer.tr("Tag e Sound Check inclusi.", "Tags and Sound Check included.", "Tags en Sound Check inbegrepen."),
        fontSize = 12.sp, color = Color.Gray
    )
}

/** Schermata dei duplicati: cerca i gruppi di copie, segna le copie da rimuovere e, dopo la conferma
 *  nel dialog, le passa a seleziona. */
@Composable
internal fun showDuplicates(tracce: List<Track2>?, onBack: () -> Unit, seleziona: (List<Any?>) -> Unit) {
    // produceState starts at null and reruns whenever tracce changes. The duplicate search runs on
    // Dispatchers.Default, off the main thread. When tracce is null the value stays null, so the
    // loading text remains on screen.
    val gruppi by produceState<List<HealthCheck.CopyGroup>?>(null, tracce) {
        value = tracce?.let { s ->
            withContext(Dispatchers.Default) {
                // HealthCheck.duplicates gives the groups shown below; an empty result leads to
                // the "No duplicates" message.
                HealthCheck.duplicates(s)
            }
        }
    }
    // While loading, elenco is empty, so the marks list below starts empty too.
    val elenco = gruppi ?: emptyList()
    // Copie segnate per la rimozione: all'inizio tutte quelle di ogni gruppo.
    val inRimozione = remember(gruppi) {
        // The marks are keyed on gruppi, so a new search result rebuilds them and drops the user's
        // toggles. It is a list rather than a set, and a toggle removes only the first matching
        // id.
        elenco.flatMap { g -> g.copies.map { it.id } }.toMutableStateList()
    }
    // conferma controls whether the confirmation dialog at the end is shown.
    var conferma by remember { mutableStateOf(false) }
    // The accent colour is shared by the close icon and the checkboxes; muted is shared by the
    // secondary texts.
    val accento = Color(0xFF0071E3); val muted = Color(0xFF8E8E93)
    // System back goes to onBack, the same as the close button, so both leave without removing
    // anything.
    BackHandler(onBack = onBack)
    Column(Modifier.fillMaxSize().background(Color.White, RectangleShape).systemBarsPadding()) {
        // The header row stays visible in all three states below.
        Row(
            Modifier.fillMaxWidth().padding(horizontal = 4.dp, vertical = 4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The close button has no content description, so it carries no spoken label.
            TextButton(onBack) { Icon(Icons.Filled.Close, contentDescription = null, tint = accento) }
            // The title's weight fills the rest of the row after the close button.
            Text(
                Localizer.tr("Duplicati", "Duplicates", "Dubbele nummers"),
                fontWeight = FontWeight.SemiBold, fontSize = 17.sp,
                modifier = Modifier.weight(1f)
            )
        }
        // Copying the delegated state into a local allows the null and empty checks to smart-cast.
        val gg = gruppi
        // There are three states: null while searching, an empty list when nothing was found, and
        // otherwise the marked list with its remove button.
        if (gg == null) {
            // The weighted box fills the remaining height so the loading text sits centred under
            // the header.
            Box(Modifier.weight(1f).fillMaxWidth(), contentAlignment = Alignment.Center) {
                LoadingText(
                    Localizer.tr("Cerco i duplicati\u2026", "Looking for duplicates\u2026", "Dubbele nummers zoeken\u2026"),
                    modifier = Modifier.padding(horizontal = 40.dp)
                )
            }
        } else if (gg.isEmpty()) {
            // The empty-result box uses the same weighted, centred layout as the loading state.
            Box(Modifier.weight(1f).fillMaxWidth(), contentAlignment = Alignment.Center) {
                Text(
                    Localizer.tr("Nessun duplicato: ogni brano è sull’iPod una volta sola.",
                        "No duplicates: every song is on the iPod once.",
                        "Geen dubbele nummers: elk nummer staat één keer op de iPod."),
                    fontSize = 15.sp, color = muted, modifier = Modifier.padding(24.dp)
                )
            }
        } else {
            // The explanation is shown only when there are groups, above the list it describes.
            Text(
                Localizer.tr(
                    "Stesso titolo e artista, stesso album, stessa durata. Le copie segnate verranno eliminate; quella senza segno resta (la migliore per qualità, poi la più ascoltata).",
                    "Same title and artist, same album, same length. The ticked copies will be removed; the unticked one stays (the best quality, then the most played).",
                    "Zelfde titel en artiest, zelfde album, zelfde duur. De aangevinkte kopieën worden verwijderd; de niet-aangevinkte blijft (beste kwaliteit, dan meest gespeeld)."
                ),
                fontSize = 13.sp, color = muted, modifier = Modifier.padding(horizontal = 20.dp, vertical = 6.dp)
            )
            // Each group's copies are appended in turn as rows with no group header, so the list
            // reads as one flat run.
            LazyColumn(Modifier.weight(1f)) {
                gg.forEach { g ->
                    items(g.copies) { copia ->
                        val segnata = copia.id in inRimozione
                        Row(
                            Modifier.fillMaxWidth().clickable {
                                // A tap anywhere on the row toggles the id: it is removed if
                                // marked, otherwise appended.
                                if (segnata) inRimozione.remove(copia.id) else inRimozione.add(copia.id)
                            }.padding(horizontal = 20.dp, vertical = 8.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The row's text is the copy's toString(), cut to one line.
                            Text(copia.toString(), Modifier.weight(1f), fontSize = 15.sp, color = muted, maxLines = 1)
                            // onCheckedChange is null, so the checkbox only shows the mark and
                            // taps go to the row's clickable.
                            Checkbox(
                                checked = segnata, onCheckedChange = null,
                                colors = CheckboxDefaults.colors(checkedColor = accento)
                            )
                        }
                    }
                }
            }
            // The remove button only opens the dialog, and it is disabled while no copy is marked.
            Button(
                onClick = { conferma = true },
                modifier = Modifier.fillMaxWidth().padding(16.dp).heightIn(min = 48.dp),
                enabled = inRimozione.isNotEmpty(),
                colors = ButtonDefaults.buttonColors(containerColor = Color(0xFFD70015))
            ) { Text(Localizer.tr("Rimuovi i duplicati", "Remove duplicates", "Dubbele verwijderen"), fontWeight = FontWeight.Bold) }
        }
    }
    // The title counts the marks at the moment the dialog shows. Confirm closes the dialog and
    // hands seleziona a copy made by toList(), so later toggles do not change what was passed.
    if (conferma) {
        AlertDialog(
            onDismissRequest = { conferma = false },
            confirmButton = {
                TextButton(onClick = {
                    conferma = false
                    seleziona(inRimozione.toList())
                }) { Text(Localizer.tr("Rimuovi", "Remove", "Verwijderen")) }
            },
            dismissButton = {
                TextButton(onClick = { conferma = false }) { Text(Localizer.tr("Annulla", "Cancel", "Annuleren")) }
            },
            title = {
                Text(Localizer.tr("Rimuovere ${inRimozione.size} copie?", "Remove ${inRimozione.size} copies?", "${inRimozione.size} kopieën verwijderen?"))
            },
            text = {
                Text(Localizer.tr("Le copie verranno eliminate dall’iPod.", "The copies will be deleted from the iPod.", "De kopieën worden van de iPod verwijderd."))
            }
        )
    }
}


// The screen's flag setters under the names its actions call them by.
fun setVisible2(state: MutableState<Boolean>, value: Boolean) = setSelected(state, value)

/**
 * Like setVisible2 and setDone, this passes the value straight to setSelected, which writes it
 * into the state.
 */
fun setShowDialog(state: MutableState<Boolean>, value: Boolean) = setSelected(state, value)

/**
 * The same delegation under the name used when a run finishes.
 */
fun setDone(state: MutableState<Boolean>, value: Boolean) = setSelected(state, value)

/**
 * Being non-restartable, this recomposes only when its caller does. It wraps LibraryChoiceRow in a
 * full-width card, 16dp in from the sides and 8dp below the content above. The row takes
 * appleIsPhotos first, unlike this function's parameter order.
 */
@Composable
@NonRestartableComposable
fun showSection(
    choiceState: MutableState<Any?>,
    items: a1.w_2,
    appleIsPhotos: Boolean,
) {
    // Both 1.0f and the following 0.0f are passed positionally as they stand to fillMaxWidth and
    // SectionCard.
    SectionCard(
        Modifier.fillMaxWidth(1.0f).padding(horizontal = 16.dp).padding(top = 8.dp),
        0.0f,
    ) {
        // choiceState is passed through, so LibraryChoiceRow reads and writes the caller's
        // selection directly.
        LibraryChoiceRow(appleIsPhotos, choiceState, items)
    }
}

/**
 * Builds the music/video pairs, combines them with ListDefaults.value, and passes them with the
 * states to ContentSlot inside a card. receive defaults to true, so callers that omit it get the
 * receiving form.
 */
@Composable
@NonRestartableComposable
fun showMediaTypeFilter(
    variant: MutableState<Any?>,
    menu: MutableState<Any?>,
    cache: a1.w_2,
    onDismiss: MutableState<Any?>,
    receive: Boolean = true,
) {
    // Media types offered by the filter, as (key, label) pairs
    val list = ListOps.combine(
        ArrayOps.toList(
            arrayOf(
                Pair("music", Localizer.translate("Musica", "Music", "Muziek")),
                Pair("video", "Video"),
            )
        ),
        ListDefaults.value,
    )
    // This card has the same side padding as showSection but no top padding.
    SectionCard(
        Modifier.fillMaxWidth(1.0f).padding(horizontal = 16.dp),
        0.0f,
    ) {
        // ContentSlot gets the list and flag first, then the four states in the order this
        // function declares them.
        ContentSlot(list, receive, variant, menu, cache, onDismiss)
    }
}

/**
 * The write goes straight into the state, so every composable that reads it recomposes.
 */
fun setExpanded(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/**
 * This reader and the is* readers below return the state's current value. A call made during
 * composition subscribes the caller to later changes.
 */
fun isExpanded(state: MutableState<Boolean>): Boolean {
    return state.value
}

/**
 * Same read as isExpanded, under the name the selection code uses.
 */
fun isSelected(state: MutableState<Boolean>): Boolean {
    return state.value
}

fun isVisible(state: MutableState<Boolean>): Boolean {
    return state.value
}

fun isEnabled(state: MutableState<Boolean>): Boolean {
    return state.value
}

/**
 * Returns the list held in the state itself, as the same reference, so callers see whatever list
 * was last written.
 */
fun <T> getItems(state: MutableState<List<T>>): List<T> {
    return state.value
}

/**
 * The loading flag is read the same way as the other flags.
 */
fun isLoading(state: MutableState<Boolean>): Boolean {
    return state.value
}

/**
 * The error flag is read the same way; setting it is left to the callers.
 */
fun isError(state: MutableState<Boolean>): Boolean {
    return state.value
}

/**
 * The checkbox state is read the same way.
 */
fun isChecked(state: MutableState<Boolean>): Boolean {
    return state.value
}

/**
 * The active flag is read the same way.
 */
fun isActive(state: MutableState<Boolean>): Boolean {
    return state.value
}

/**
 * setVisible2, setShowDialog and setDone all end here.
 */
fun setSelected(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/**
 * The selected index is returned unchanged; no range check is made here.
 */
fun getSelectedIndex(state: MutableState<Int>): Int {
    return state.value
}

/**
 * The index comes before the state here, the reverse of the Boolean setters' argument order.
 */
fun setSelectedIndex(index: Int, state: MutableState<Int>) {
    state.value = index
}

/** The connected iPod's songs with Back and "Choose songs", as the code's Java lambdas call it (bit 2 of [default]: no add). */
fun LibraryScreen(host: IpodWebBridge, onBack: () -> Any?, onAdd: () -> Any?, composer: androidx.compose.runtime.Composer, @Suppress("UNUSED_PARAMETER") changed: Int, default: Int) =
    c1.compose(composer) { IpodLibraryList(host, { onBack() }, { if (default and 4 == 0) onAdd() }) }

/**
 * The theme flag is read the same way as the other flags.
 */
fun isDarkTheme(state: MutableState<Boolean>): Boolean {
    return state.value
}

/**
 * The playback flag is read the same way.
 */
fun isPlaying(state: MutableState<Boolean>): Boolean {
    return state.value
}

/**
 * The mute flag is read the same way.
 */
fun isMuted(state: MutableState<Boolean>): Boolean {
    return state.value
}

/**
 * Same write as setExpanded and setSelected.
 */
fun setVisible(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/**
 * A null scale is returned as null, so callers must supply their own default.
 */
fun getScale(state: MutableState<Float?>): Float? {
    return state.value
}

/**
 * Returns the title string held in the state.
 */
fun getTitle(state: MutableState<String>): String {
    return state.value
}

/**
 * A null count is passed through unchanged.
 */
fun getCount(state: MutableState<Int?>): Int? {
    return state.value
}

// The import sheet's steps that Java continuation frames resume through this facade.

/**
 * A picked video made for Rockbox ([ConvertJob] with "As files for Rockbox"): an MPEG file in the
 * cache (turned to landscape when [outputFlow] says so), reporting its percent to [active]. The
 * result joins [resultFlow]'s list of converted files.
 */
@JvmName("prepareMediaFileSuspending")
suspend fun prepareMediaFile(
    context: android.content.Context,
    outputFlow: androidx.compose.runtime.MutableState<OutputSettings>,
    resultFlow: androidx.compose.runtime.MutableState<List<FileSpec>?>,
    item: IPodImport,
    active: app.convert.ConvertEntry,
): FileSpec = framed { prepareMediaFile(context, outputFlow, resultFlow, item, active, it) }

/** [prepareMediaFile] in its frame (TrackLoadContinuation), which re-enters it on resume. */
fun prepareMediaFile(
    context: android.content.Context?,
    outputFlow: androidx.compose.runtime.MutableState<OutputSettings>?,
    resultFlow: androidx.compose.runtime.MutableState<List<FileSpec>?>?,
    item: IPodImport?,
    active: app.convert.ConvertEntry?,
    continuation: kotlin.coroutines.Continuation<Any?>,
): Any? {
    // A TrackLoadContinuation with a negative label is a frame being resumed. Subtracting
    // Int.MIN_VALUE clears the top bit, so Int.MIN_VALUE + 2 becomes 2. Any other continuation,
    // including this type with a label of 0 or more, gets a new frame.
    val resumed = (continuation as? TrackLoadContinuation)?.takeIf { it.label < 0 }?.also { it.label -= Int.MIN_VALUE }
    // A new frame wraps the caller's continuation so the result can be delivered to it.
    val frame = resumed ?: TrackLoadContinuation(coroutines.Continuation.of(continuation))
    // enterFrame is told whether this is a resume and gets the frame's stored result. The !!
    // checks are inside the block, so a null argument fails only when the block runs.
    return enterFrame(frame, resumed != null, frame.result) { makeMediaFile(context!!, outputFlow!!, resultFlow!!, item!!, active!!) }
}

private suspend fun makeMediaFile(
    context: android.content.Context,
    outputFlow: androidx.compose.runtime.MutableState<OutputSettings>,
    resultFlow: androidx.compose.runtime.MutableState<List<FileSpec>?>,
    item: IPodImport,
    active: app.convert.ConvertEntry,
): FileSpec {
    // The rotation is decided and stored before transcoding, because transcodeVideo reads it back
    // from outputFlow.value.rotate.
    outputFlow.value = OutputSettings(turnsUpright(context, item))
    // The transcode goes through framed, so this step can suspend and resume like the outer call.
    val file = framed<java.io.File> { IpodSync().transcodeVideo(context, item.uri, item.name, outputFlow.value.rotate, active, it) }
    // The copy points at the cached output file, with its real name, its length on disk and the
    // mpg extension in place of the picked file's values.
    val prepared = item.copy(uri = android.net.Uri.fromFile(file), name = file.name, size = file.length(), fileExtension = "mpg")
    // A null list counts as empty, so the first result starts the list; e.g. null plus one file
    // gives a one-item list.
    resultFlow.value = resultFlow.value.orEmpty() + prepared
    return prepared
}

/**
 * A picked file made ready for the Apple library of [repository]: a song as it is, a video
 * converted to an H.264 .m4v (320x240, or 640x480 on a video or classic iPod) in cache/ipod-video.
 */
@JvmName("prepareVideoFileSuspending")
suspend fun prepareVideoFile(repository: IPodConnection, item: IPodImport): FileSpec = framed { prepareVideoFile(repository, item, it) }

/** [prepareVideoFile] in its frame (VContinuation), which re-enters it on resume. */
fun prepareVideoFile(repository: IPodConnection?, item: IPodImport?, continuation: kotlin.coroutines.Continuation<Any?>): Any? {
    // This is the same resume check as prepareMediaFile, applied to VContinuation's suspendLabel;
    // e.g. Int.MIN_VALUE + 1 becomes 1.
    val resumed = (continuation as? VContinuation)?.takeIf { it.suspendLabel < 0 }?.also { it.suspendLabel -= Int.MIN_VALUE }
    val frame = resumed ?: VContinuation(coroutines.Continuation.of(continuation))
    // As in prepareMediaFile, the non-null checks run only when enterFrame runs the block.
    return enterFrame(frame, resumed != null, frame.result) { makeVideoFile(repository!!, item!!) }
}

private suspend fun makeVideoFile(repository: IPodConnection, item: IPodImport): FileSpec {
    // Songs, and any kind other than "video", are returned unchanged without touching the
    // converter.
    if (item.kind != "video") return item
    // lowRes is true for any family other than "video" or "classic", unknown ones included, so
    // they get the 320x240 output.
    val lowRes = repository.family() != "video" && repository.family() != "classic"
    // The empty lambda ignores progress. A null result from the converter becomes a QueueException
    // named after the item.
    val file = IPodVideoConverter.convertWithFallback(repository.context, item.uri, item.name, lowRes, turnsUpright(repository.context, item)) {}
        ?: throw QueueException(item.name)
    // The copy points at the converted file and marks it as video with the m4v extension.
    return item.copy(uri = android.net.Uri.fromFile(file), name = file.name, size = file.length(), encoding = "video", fileExtension = "m4v")
}

/**
 * "Add to the iPod": writes the picked songs ([leadingPunctuation], else [picked], else what [paths], [retags] and the
 * items of the [chosen] groups give, else what the selection [message2] holds: imports, phone songs, files or their
 * addresses), less those in [skip], to the iPod of [mutableStateFlow] in the scope of [caches] (the page's model, when
 * the caller's host is none), into the first of [playlists] when one is given; [rockboxMode] "rockbox" copies them as
 * files for Rockbox. The names are one slot off the states IPodImportAction passes: [scanned] gets the progress
 * (done, total), [errors] how many were written, [warnings] what went wrong, [success] the names that were converted,
 * [context] the status line, [database] the closing message, [text] the files being written, [eta] those left out as
 * already added, [bookmark] the running job. The written files join [message3], the selection [message2] is emptied,
 * and [saveAction] then runs with the stop button's action.
 */
@Suppress("UNCHECKED_CAST")
fun startProcessingWithDefaults(
    caches: Any?,
    scanned: MutableState<*>?, errors: MutableState<*>?, warnings: MutableState<*>?, success: MutableState<*>?,
    context: MutableState<*>?, database: MutableState<*>?,
    mutableStateFlow: IPodConnection, message: Context, message2: MutableList<Any?>?,
    message3: MutableState<*>?, text: MutableState<*>?, eta: MutableState<*>?, bookmark: MutableState<*>?,
    leadingPunctuation: List<*>? = null, picked: List<*>? = null, rockboxMode: String? = null, skip: List<*>? = null,
    playlists: List<*>? = null, saveAction: (suspend (() -> Any?) -> Unit)? = null, paths: List<*>? = null, retags: List<*>? = null,
    chosen: List<Pair<List<*>, Any?>>? = null,
) {
    // The scope is the caller's bridge if caches is one, else the shared instance's scope, else a
    // new MainScope.
    val scope = (caches as? IpodWebBridge ?: IpodWebBridge.instance)?.scope ?: kotlinx.coroutines.MainScope()
    // put writes any value into a star-projected state by casting it to MutableState<Any?>.
    // Because of the safe call, a null state is skipped, so callers may pass null for states they
    // do not show.
    fun MutableState<*>?.put(value: Any?) { (this as MutableState<Any?>?)?.value = value }
    // The first non-null source wins. If leadingPunctuation or picked is non-null, it is used as
    // is even when empty; otherwise paths, retags and the items of each chosen group are joined in
    // that order.
    val given = leadingPunctuation ?: picked ?: (paths.orEmpty() + retags.orEmpty() + chosen.orEmpty().flatMap { it.first })
    // An empty result falls back to a copy of message2. The skip filter then compares by equality,
    // e.g. songs [a, b] with skip [b] leaves [a].
    val songs = given.ifEmpty { message2.orEmpty().toList() }.filter { it !in skip.orEmpty() }
    // eta receives what leadingPunctuation held but the skip filter removed; e.g.
    // leadingPunctuation [a, b] and skip [b] give [b]. A null leadingPunctuation gives an empty
    // list.
    eta.put(leadingPunctuation.orEmpty() - songs.toSet())
    // With nothing to add, only the closing message is set and no job starts, so the status, file
    // and job states keep their old values.
    if (songs.isEmpty()) {
        database.put(Localizer.pick("Niente da aggiungere.", "Nothing to add.", "Niets toe te voegen."))
        return
    }
    // The playlist is taken from the first entry only: a Playlist gives its name, a String is used
    // as is, and anything else means no playlist.
    val playlist = when (val first = playlists?.firstOrNull()) {
        is Playlist -> first.name
        is String -> first
        else -> null
    }
    // Clearing the warning first keeps a previous run's error from showing during this one.
    warnings.put(null)
    text.put(songs)
    // The status line and file list are set before the launch, so the screen shows the run at
    // once.
    context.put(Localizer.pick("Aggiungo ${songs.size} all’iPod…", "Adding ${songs.size} to the iPod…", "${songs.size} toevoegen aan de iPod…"))
    // bookmark holds the launched Job until the finally block clears it.
    bookmark.put(scope.launch {
        try {
            // Loading runs on Dispatchers.IO. An IPodImport passes through unchanged, a
            // SourceTrack is loaded from its url, a Uri is used directly, and anything else is
            // parsed from its toString().
            val items = withContext(Dispatchers.IO) {
                songs.mapNotNull { item ->
                    item as? IPodImport ?: IPodSync.loadMediaItem(message, when (item) {
                        is SourceTrack -> android.net.Uri.parse(item.url)
                        is android.net.Uri -> item
                        // A null entry is skipped rather than loaded, and so is anything the
                        // lookup returns as null.
                        null -> return@mapNotNull null
                        else -> android.net.Uri.parse(item.toString())
                    })
                }
            }
            // The names needing conversion are recorded before the write starts, so they are
            // visible while it runs.
            success.put(items.filter { TrackConverter.needsConversion(it) }.map { it.name })
            // The copy-as-files mode is used only for the exact string "rockbox". The callback
            // reports progress as a (done, total) pair in scanned.
            writeToIpod(message, mutableStateFlow, items, rockboxMode == "rockbox", playlist) { done, total -> scanned.put(done to total) }
            // errors receives how many items were loaded and written, not a count of failures.
            errors.put(items.size)
            (message3 as MutableState<List<Any?>>?)?.let { it.value = it.value + items }
            // The selection is emptied only after the write returns, so a failed run keeps it for
            // another try.
            message2?.clear()
            database.put(Localizer.pick("${items.size} aggiunti all’iPod.", "${items.size} added to the iPod.", "${items.size} toegevoegd aan de iPod."))
            // saveAction gets a StateUpdater built from this coroutine's Job, a new true state and
            // 1.
            saveAction?.invoke(StateUpdater(coroutineContext[kotlinx.coroutines.Job], androidx.compose.runtime.mutableStateOf(true), 1))
        } catch (e: kotlinx.coroutines.CancellationException) {
            // Cancellation is rethrown so a stopped run ends as cancelled instead of appearing as
            // a sync error.
            throw e
        } catch (e: Exception) {
            // describeSyncError is tried first; a null result falls back to the raw message, then
            // to the exception's toString. A missing message is passed to it as an empty string.
            warnings.put(IPodSync.describeSyncError(e.message.orEmpty()) ?: e.message ?: e.toString())
        } finally {
            // The finally block clears the status, the file list and the job after success,
            // failure or cancellation alike.
            context.put(null)
            text.put(null)
            bookmark.put(null)
        }
    })
}

/** The same processing under the name the picked-list callback (ScanResultHandler) gives it. */
fun startProcessing(
    caches: Any?,
    scanned: MutableState<*>?, errors: MutableState<*>?, warnings: MutableState<*>?, success: MutableState<*>?,
    context: MutableState<*>?, database: MutableState<*>?,
    mutableStateFlow: IPodConnection, message: Context, message2: MutableList<Any?>?,
    message3: MutableState<*>?, text: MutableState<*>?, eta: MutableState<*>?, bookmark: MutableState<*>?,
    retags: List<*>? = null, chosen: List<Pair<List<*>, Any?>>? = null, paths: List<*>? = null,
) = startProcessingWithDefaults(
    caches, scanned, errors, warnings, success, context, database, mutableStateFlow, message, message2, message3, text, eta, bookmark,
    retags = retags, chosen = chosen, paths = paths,
)

/** The same, as Java calls it: [mask] marks the optional arguments (14 on) left to their defaults, all null. */
fun startProcessingWithDefaults(
    caches: Any?,
    scanned: MutableState<*>?, errors: MutableState<*>?, warnings: MutableState<*>?, success: MutableState<*>?,
    context: MutableState<*>?, database: MutableState<*>?,
    mutableStateFlow: IPodConnection, message: Context, message2: MutableList<Any?>?,
    message3: MutableState<*>?, text: MutableState<*>?, eta: MutableState<*>?, bookmark: MutableState<*>?,
    leadingPunctuation: List<*>?, picked: List<*>?, rockboxMode: String?, skip: List<*>?,
    playlists: List<*>?, saveAction: (suspend (() -> Any?) -> Unit)?, paths: List<*>?, retags: List<*>?, @Suppress("UNUSED_PARAMETER") mask: Int,
) = startProcessingWithDefaults(
    caches, scanned, errors, warnings, success, context, database, mutableStateFlow, message, message2, message3, text, eta, bookmark,
    leadingPunctuation, picked, rockboxMode, skip, playlists, saveAction, paths, retags,
)

/**
 * The iPod sync run again once its FireWire GUID is given (PlayerScreenAction, which LoginAttempt keeps in [retry] when
 * the database needs it): the question closes and the same sync runs in [bridge]'s scope with the GUID typed in
 * [guid]. Every other value is the first run's, handed back in LoginAttempt's order.
 */
@Suppress("UNCHECKED_CAST")
fun runScreenAction(
    selection: a1.w_2, context: Context, title: String, first: List<*>, second: List<*>, third: List<*>, fourth: List<*>,
    fifth: List<*>, tracks: List<*>, onResult: (Any?) -> Any?, busy: MutableState<Boolean?>, running: MutableState<Boolean?>,
    dialog: MutableState<ErrorDialogState?>, error: MutableState<String?>, done: MutableState<Int?>, guid: MutableState<String?>,
    total: MutableState<Int?>, askGuid: MutableState<Boolean?>, retry: MutableState<PlayerScreenAction?>,
    guidResult: MutableState<String?>, connection: IPodConnection, bridge: IpodWebBridge, flagA: Boolean, flagB: Boolean,
    flagC: Boolean,
) {
    // Clearing retry first closes the GUID question before the new run starts.
    retry.value = null
    // Both busy flags are raised before the launch, so the screen shows the sync as running at
    // once.
    busy.value = true
    running.value = true
    // The sync runs in the bridge's scope.
    bridge.scope.launch {
        // An untyped GUID is sent as an empty string. The unchecked cast of tracks to
        // List<MediaEntry> fails only when an element of the wrong type is used. The arguments
        // follow loginAttempt's order, not this function's.
        loginAttempt(
            connection, first, second, context, guid.value.orEmpty(), title, third, fourth, fifth, flagA, flagB, flagC,
            { onResult.invoke(it) }, tracks as List<MediaEntry>, selection, running, dialog, done, total, askGuid, retry, error,
            busy, bridge, guid, guidResult,
        )
    }
}
