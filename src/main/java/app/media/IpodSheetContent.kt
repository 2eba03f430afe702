/*
 * Draws the body of a bottom sheet that walks the user through attaching an iPod and then offers
 * the actions available on it. The connection flag and the SheetState phase choose among three
 * views: a step-by-step status card, plain connection instructions, or the connected controls.
 * Each nullable action callback adds its button only when it is supplied. The drag handle and the
 * scrolling column share one dragOffset, so they slide together, and both use the same release
 * rule: past maxHeight the sheet is hidden and onDismiss fires once it is no longer visible,
 * otherwise the offset snaps back to zero.
 */
package app.media

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Contenuto del bottom sheet iPod
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalLayoutApi::class)
class IpodSheetContent(
    val maxHeight: Float,
    val scope: CoroutineScope,
    val sheetState: androidx.compose.material3.SheetState,
    val onDismiss: () -> Unit,
    val scrollState: ScrollState,
    val dragOffset: MutableFloatState,
    val isConnected: Boolean,
    val phase: SheetState,
    val statusText: String,
    val showProgress: Boolean,
    val onChooseIpod: () -> Unit,
    val modelName: String?,
    val colorKey: String?,
    val onAdd: (() -> Unit)?,
    val onRemove: (() -> Unit)?,
    val onRestore: (() -> Unit)?,
    val onReplace: (() -> Unit)?,
    val onSync: (() -> Unit)?,
    val onClear: (() -> Unit)?,
    val onConfirm: () -> Unit,
    val onCancelClick: () -> Unit,
    val messageState: MutableState<String>,
    val subtitle: String?,
    val effect: (String, Boolean) -> List<String>,
    val onPick: () -> Unit,
    val onSelect: (String) -> Unit,
    val isRockbox: Boolean
) {

    /**
     * Because this is an operator invoke, an instance can be called like a function from inside
     * the sheet's column content. Every recomposition re-evaluates each branch below from the
     * current constructor values, so changing phase, isConnected or a callback on the host side is
     * enough to switch views.
     */
    @Composable
    operator fun invoke(columnScope: ColumnScope) {
        // Drag handle: pulling the sheet down far enough closes it.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(24.dp)
                .offset { IntOffset(0, dragOffset.floatValue.roundToInt()) }
                .pointerInput(Unit) {
                    // On the handle, every vertical movement is consumed and added to dragOffset,
                    // floored at 0 so the sheet never rises above its resting place. For example,
                    // an offset of 30 followed by a drag of -50 gives 0, not -20.
                    detectVerticalDragGestures(
                        onDragEnd = {
                            if (dragOffset.floatValue > maxHeight) {
                                // invokeOnCompletion runs when the hide coroutine ends, whether it
                                // finished or was cancelled. The isVisible check keeps onDismiss
                                // from running when the hide was interrupted and the sheet stayed
                                // open. The test is strictly greater-than: with maxHeight 200, a
                                // release at 250 hides the sheet, while a release at exactly 200
                                // snaps back.
                                scope.launch { sheetState.hide() }.invokeOnCompletion {
                                    if (!sheetState.isVisible) onDismiss()
                                }
                            } else {
                                // A short pull springs the handle and the content back to their
                                // resting position, because both read this same offset.
                                dragOffset.floatValue = 0f
                            }
                        },
                        onVerticalDrag = { change, dragAmount ->
                            change.consume()
                            dragOffset.floatValue = (dragOffset.floatValue + dragAmount).coerceAtLeast(0f)
                        }
                    )
                },
            contentAlignment = Alignment.Center
        ) {
            // The small pill is purely visual; the gesture area is the full-width 24 dp box around
            // it.
            Box(
                Modifier
                    .width(36.dp)
                    .height(4.dp)
                    .background(Color(0xFFD1D1D6), MaterialTheme.shapes.small)
            )
        }

        // The content is offset by the same dragOffset as the handle, so the two move as one
        // piece. Its own drag detector is placed before verticalScroll in the modifier chain.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .offset { IntOffset(0, dragOffset.floatValue.roundToInt()) }
                .pointerInput(Unit) {
                    // The content only follows the finger while it is scrolled to the top.
                    detectVerticalDragGestures(
                        onDragEnd = {
                            if (dragOffset.floatValue > maxHeight) {
                                // This is the same release rule as the handle. Keeping the two in
                                // step matters, because a drag can end on either area and must
                                // give the same result.
                                scope.launch { sheetState.hide() }.invokeOnCompletion {
                                    if (!sheetState.isVisible) onDismiss()
                                }
                            } else {
                                dragOffset.floatValue = 0f
                            }
                        },
                        onVerticalDrag = { change, dragAmount ->
                            if (scrollState.value == 0 && (dragAmount > 0f || dragOffset.floatValue > 0f)) {
                                change.consume()
                                // The floor at 0 keeps an upward drag from pushing the content
                                // above its resting place, as on the handle.
                                dragOffset.floatValue = (dragOffset.floatValue + dragAmount).coerceAtLeast(0f)
                            }
                        }
                    )
                }
                .verticalScroll(scrollState)
                .padding(horizontal = 24.dp)
                .padding(bottom = 36.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    tr("Il tuo iPod", "Your iPod", "Jouw iPod"),
                    fontSize = 18.sp,
                    fontWeight = FontWeight.SemiBold
                )
                // Close goes through the same hide-then-dismiss path as a long drag. onDismiss is
                // skipped if the sheet is still visible when the hide ends.
                TextButton(onClick = {
                    scope.launch { sheetState.hide() }.invokeOnCompletion {
                        if (!sheetState.isVisible) onDismiss()
                    }
                }) {
                    Text(tr("Chiudi", "Close", "Sluiten"))
                }
            }

            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 4.dp),
                contentAlignment = Alignment.Center
            ) {
                // A check icon marks the connected state; otherwise a text glyph at 36 sp takes
                // its place.
                if (isConnected) {
                    Icon(
                        Icons.Filled.CheckCircle,
                        contentDescription = null,
                        modifier = Modifier.size(44.dp),
                        tint = Color(0xFF34C759)
                    )
                } else {
                    Text("\ud83d\udd0c", fontSize = 36.sp)
                }
            }

            // The status card appears only while disconnected and in a phase other than NONE. The
            // same flag also hides the statusText row and the whole action area below, so the card
            // is the only guidance shown during these steps.
            val showStatusCard = !isConnected && phase != SheetState.NONE
            if (showStatusCard) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color(0xFFF2F2F4), MaterialTheme.shapes.medium)
                        .padding(16.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    // OPENING and READING need no input from the user, so they get a spinner
                    // instead of a button.
                    val busy = phase == SheetState.OPENING || phase == SheetState.READING
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        if (busy) {
                            CircularProgressIndicator(Modifier.size(20.dp), strokeWidth = 2.dp)
                        }
                        // The else branch covers every phase not listed here. NONE never reaches
                        // it, because showStatusCard excludes that phase.
                        Text(
                            when (phase) {
                                SheetState.OPENING -> tr("iPod collegato: lo sto aprendo.", "iPod connected: opening it.",
                                    "iPod aangesloten: bezig met openen.")
                                SheetState.READING -> tr("Sto leggendo la libreria.", "Reading the library.", "De bibliotheek wordt gelezen.")
                                SheetState.CHOOSE -> tr("Android chiede di scegliere l\u2019iPod", "Android asks you to choose the iPod",
                                    "Android vraagt je de iPod te kiezen")
                                else -> tr("Android chiede il permesso", "Android asks for permission", "Android vraagt toestemming")
                            },
                            fontSize = 16.sp,
                            fontWeight = FontWeight.SemiBold
                        )
                    }
                    // subtitle is read only in the CHOOSE phase, and when present it replaces the
                    // usual hint rather than adding to it. In other phases it is ignored.
                    if (phase == SheetState.CHOOSE && subtitle != null) {
                        Text(
                            subtitle,
                            color = Color(0xFFD70015),
                            fontSize = 14.sp,
                            lineHeight = 20.sp
                        )
                    } else {
                        // The hint's else branch pairs with the title's else branch: both describe
                        // the permission prompt.
                        val hint = when (phase) {
                            SheetState.OPENING -> tr("Non serve toccare niente: tra qualche secondo \u00e8 pronto.",
                                "No need to touch anything: it is ready in a few seconds.",
                                "Je hoeft niets aan te raken: over een paar seconden is hij klaar.")
                            SheetState.READING -> tr("Con tanti brani ci vuole qualche secondo in pi\u00f9. Non staccare l\u2019iPod e non toccare niente.",
                                "With many songs it takes a few seconds more. Don't unplug the iPod and don't touch anything.",
                                "Met veel nummers duurt het een paar seconden langer. Koppel de iPod niet los en raak niets aan.")
                            SheetState.CHOOSE -> tr("Android vuole che tu lo scelga, una volta sola: tocca \u00abContinua\u00bb, poi nella schermata di Android \u00abUsa questa cartella\u00bb e \u00abConsenti\u00bb. Dalla prossima volta si apre da solo.",
                                "Android wants you to choose it, once only: tap \u201cContinue\u201d, then in Android's screen \u201cUse this folder\u201d and \u201cAllow\u201d. From next time it opens by itself.",
                                "Android wil dat je hem kiest, maar \u00e9\u00e9n keer: tik op \u2018Doorgaan\u2019 en daarna in het scherm van Android op \u2018Deze map gebruiken\u2019 en \u2018Toestaan\u2019. Vanaf de volgende keer opent hij vanzelf.")
                            else -> tr("Nella finestra di Android tocca \u00abOK\u00bb. Se c\u2019\u00e8 la casella \u00abApri sempre\u00bb, spuntala: la prossima volta si apre da solo.",
                                "In Android's window tap \u201cOK\u201d. If there is an \u201cAlways open\u201d box, tick it: next time it opens by itself.",
                                "Tik in het venster van Android op \u2018OK\u2019. Staat er een vakje \u2018Altijd openen\u2019, vink het aan: de volgende keer opent hij vanzelf.")
                        }
                        Text(
                            hint,
                            color = Color(0xFF3A3A3C),
                            fontSize = 14.sp,
                            lineHeight = 20.sp
                        )
                    }
                    // Continue appears only in CHOOSE and calls the same onChooseIpod as the
                    // "Choose iPod" button further down.
                    if (phase == SheetState.CHOOSE) {
                        Button(
                            onClick = onChooseIpod,
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(48.dp),
                            colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF0071E3))
                        ) {
                            Text(tr("Continua", "Continue", "Doorgaan"))
                        }
                    }
                }
            } else if (!isConnected) {
                // This text is reached only when disconnected with phase NONE, the idle state
                // before any connection step has started.
                Text(
                    tr("Collega l\u2019iPod con un cavo dati: l\u2019app lo apre da sola. La prima volta Android ti chiede di sceglierlo o di consentire l\u2019accesso, e qui ti diciamo cosa toccare.",
                        "Connect your iPod with a data cable: the app opens it by itself. The first time Android asks you to choose it or to allow access, and this panel tells you what to tap.",
                        "Sluit je iPod aan met een datakabel: de app opent hem vanzelf. De eerste keer vraagt Android je hem te kiezen of toegang toe te staan, en hier lees je waarop je tikt."),
                    lineHeight = 22.sp
                )
                Text(
                    tr("Non si apre da solo? Tocca \u00abScegli iPod\u00bb e nella schermata di Android apri il nome dell\u2019iPod, non una sottocartella.",
                        "It does not open by itself? Tap \u201cChoose iPod\u201d and in Android's screen open the iPod's name, not a subfolder.",
                        "Opent hij niet vanzelf? Tik op \u2018Kies iPod\u2019 en open in het scherm van Android de naam van de iPod, geen submap."),
                    color = Color(0xFF8E8E93),
                    fontSize = 13.sp
                )
            }

            // The status row shows only when statusText is non-empty and no status card is on
            // screen. For example, a disconnected sheet in READING shows the card and hides this
            // row even if statusText is set.
            if (statusText.isNotEmpty() && !showStatusCard) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color(0xFFF2F2F4), MaterialTheme.shapes.medium)
                        .padding(14.dp),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // The spinner is tied to showProgress, not to the phase, so the host controls
                    // it directly.
                    if (showProgress) {
                        CircularProgressIndicator(Modifier.size(18.dp), strokeWidth = 2.dp)
                    }
                    Text(statusText, fontSize = 15.sp, lineHeight = 20.sp)
                }
            }

            // The whole action area is hidden while work is in progress or a status card is shown.
            // For example, a connected sheet with showProgress true shows only the status row, the
            // message and the footer, with no buttons.
            if (!showProgress && !showStatusCard) {
                if (!isConnected) {
                    // Choose iPod is the manual fallback when the device does not open on its own.
                    OutlinedButton(
                        onClick = onChooseIpod,
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(50.dp)
                    ) {
                        Text(tr("Scegli iPod", "Choose iPod", "Kies iPod"))
                    }
                }

                // The finish controls need both a connection and a known model key. With modelName
                // null, the sheet skips straight to the action buttons.
                if (isConnected && modelName != null) {
                    // Exactly seven nano keys count as nano. Any other model string counts as
                    // neither nano nor video5 and falls to the Classic wording in the panel below.
                    val isVideo5 = modelName == "video5"
                    val isNano = listOf("nano1g", "nano2g", "nano3g", "nano4g", "nano5g", "nano6g", "nano7g")
                        .contains(modelName)
                    // finish is non-null only when colorKey is set and also found in ipodFinishes.
                    // A colorKey missing from the map is handled like no colour at all and shows
                    // the selection panel.
                    val finish = if (colorKey != null) ipodFinishes[colorKey] else null
                    if (finish != null) {
                        Box {
                            // menuOpen is remembered inside this branch. If the finish becomes
                            // null and the branch leaves composition, the open state is dropped,
                            // and it starts closed the next time.
                            var menuOpen by remember { mutableStateOf(false) }
                            OutlinedButton(
                                onClick = { menuOpen = true },
                                modifier = Modifier.fillMaxWidth()
                            ) {
                                // The button label is the first element of the finish entry found
                                // in ipodFinishes.
                                Text(finish.first.toString())
                            }
                            DropdownMenu(
                                expanded = menuOpen,
                                onDismissRequest = { menuOpen = false }
                            ) {
                                // effect decides which finish keys are offered for this model. A
                                // key absent from ipodFinishes falls back to showing the raw key.
                                // Closing the menu before onSelect keeps it from staying open
                                // while the host reacts.
                                effect(modelName, isNano).forEach { key ->
                                    DropdownMenuItem(
                                        text = { Text(ipodFinishes[key]?.first?.toString() ?: key) },
                                        onClick = {
                                            menuOpen = false
                                            onSelect(key)
                                        }
                                    )
                                }
                                // More always follows the suggested keys and hands off to onPick,
                                // for choices outside the short list.
                                DropdownMenuItem(
                                    text = { Text(tr("Altri", "More", "Meer")) },
                                    onClick = {
                                        menuOpen = false
                                        onPick()
                                    }
                                )
                            }
                        }
                    } else {
                        // This panel shows when the model is known but no finish is resolved yet.
                        // It explains why and offers the same choices as buttons.
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .background(Color(0xFFF2F2F4), MaterialTheme.shapes.medium)
                                .padding(14.dp),
                            verticalArrangement = Arrangement.spacedBy(10.dp)
                        ) {
                            // The checks run in this order, so Rockbox wins over the model type.
                            // For example, a nano running Rockbox gets the Rockbox message, not
                            // the nano one.
                            val message = if (isRockbox) {
                                tr("Rockbox non registra i colori dell\u2019iPod: scegli quelli originali o, se \u00e8 modificato, scocca e ghiera in \u00abAltri\u00bb.",
                                    "Rockbox does not record the iPod's colours: choose the original ones or, if it is modded, front and wheel under \u201cMore\u201d.",
                                    "Rockbox legt de kleuren van de iPod niet vast: kies de originele of, als hij aangepast is, voorkant en klikwiel onder \u201cMeer\u201d.")
                            } else if (isNano) {
                                tr("Questo iPod nano non scrive il suo colore sul disco. Sceglilo una volta e lo ricordiamo.",
                                    "This iPod nano does not write its colour on the disk. Choose it once and we'll remember it.",
                                    "Deze iPod nano schrijft zijn kleur niet op de schijf. Kies hem \u00e9\u00e9n keer en we onthouden het.")
                            } else if (isVideo5) {
                                tr("Questo iPod Video non espone il colore in SysInfo. Sceglilo una volta per mostrare il 3D corretto.",
                                    "This iPod Video does not expose its colour in SysInfo. Choose it once to show the correct 3D model.",
                                    "Deze iPod Video geeft zijn kleur niet in SysInfo weer. Kies hem \u00e9\u00e9n keer om het juiste 3D-model te laten zien.")
                            } else {
                                tr("Questo Classic non espone modello o colore in SysInfo. Scegli la finitura una volta per mostrare il 3D corretto.",
                                    "This Classic does not expose model or colour in SysInfo. Choose its finish once to show the correct 3D model.",
                                    "Deze Classic toont model of kleur niet in SysInfo. Kies de afwerking \u00e9\u00e9n keer om het juiste 3D-model te laten zien.")
                            }
                            Text(message, color = Color(0xFF6E6E73), fontSize = 13.sp)
                            // FlowRow wraps the finish buttons onto new lines when they do not fit
                            // the width.
                            FlowRow(
                                horizontalArrangement = Arrangement.spacedBy(10.dp),
                                verticalArrangement = Arrangement.spacedBy(6.dp)
                            ) {
                                effect(modelName, isNano).forEach { key ->
                                    OutlinedButton(onClick = { onSelect(key) }, enabled = key != colorKey) {
                                        Text(ipodFinishes[key]?.first?.toString() ?: key)
                                    }
                                }
                                // More mirrors the dropdown's last item and calls the same onPick.
                                OutlinedButton(onClick = onPick) {
                                    Text(tr("Altri", "More", "Meer"))
                                }
                            }
                        }
                    }
                }

                // Each action button appears only if the host passes its callback, always in this
                // order: add, remove, restore, replace, sync. A null callback simply leaves a
                // gap-free list without that button.
                if (isConnected) {
                    onAdd?.let {
                        OutlinedButton(onClick = it, modifier = Modifier.fillMaxWidth().height(46.dp)) {
                            Text(tr("Aggiungi brani", "Add songs", "Nummers toevoegen"))
                        }
                    }
                    onRemove?.let {
                        OutlinedButton(onClick = it, modifier = Modifier.fillMaxWidth().height(46.dp)) {
                            Text(tr("Rimuovi brani", "Remove songs", "Nummers verwijderen"))
                        }
                    }
                    onRestore?.let {
                        OutlinedButton(onClick = it, modifier = Modifier.fillMaxWidth().height(46.dp)) {
                            Text(tr("Ripristina una copia", "Restore a copy", "Een kopie herstellen"))
                        }
                    }
                    onReplace?.let {
                        OutlinedButton(onClick = it, modifier = Modifier.fillMaxWidth().height(46.dp)) {
                            Text(tr("Sostituisci", "Replace", "Vervangen"))
                        }
                    }
                    onSync?.let {
                        OutlinedButton(onClick = it, modifier = Modifier.fillMaxWidth().height(46.dp)) {
                            Text(tr("Sincronizza", "Sync", "Synchroniseren"))
                        }
                    }
                }
                if (isConnected) {
                    // Clear follows the other actions under the same rule: it shows only when
                    // connected and when onClear is non-null.
                    onClear?.let {
                        OutlinedButton(onClick = it, modifier = Modifier.fillMaxWidth().height(46.dp)) {
                            Text(tr("Svuota", "Clear", "Wissen"))
                        }
                    }
                }
                if (isConnected) {
                    // Done and Cancel are always present once connected and not busy, regardless
                    // of which action callbacks were supplied.
                    Button(
                        onClick = onConfirm,
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(48.dp),
                        colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF0071E3))
                    ) {
                        Text(tr("Fatto", "Done", "Klaar"))
                    }
                    TextButton(onClick = onCancelClick, modifier = Modifier.fillMaxWidth()) {
                        Text(tr("Annulla", "Cancel", "Annuleren"))
                    }
                }
            }

            // A blank message hides the box, including one made only of whitespace, because
            // isBlank is used rather than isEmpty.
            val message = messageState.value
            if (!message.isBlank()) {
                // Padding is applied before and after the background. The first padding leaves an
                // outer margin around the grey box, and the second sets the gap between its edge
                // and the text.
                Text(
                    messageState.value,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp, vertical = 8.dp)
                        .background(Color(0xFFF2F2F4), MaterialTheme.shapes.medium)
                        .padding(12.dp),
                    color = Color(0xFF3A3A3C),
                    fontSize = 12.sp
                )
            }

            // The footer sits outside every condition above, so it shows in every state of the
            // sheet.
            Text(
                tr("L\u2019app legge l\u2019iPod e lo modifica solo quando lo chiedi tu (aggiungere, rimuovere, ripristinare): prima di ogni modifica salva una copia del database sull\u2019iPod.",
                    "The app reads your iPod and changes it only when you ask (add, remove, restore): before every change it saves a copy of the database on the iPod.",
                    "De app leest je iPod en verandert deze alleen wanneer je het vraagt (toevoegen, verwijderen, herstellen): voordat elke verandering wordt aangebracht, slaat ze een kopie van de database op de iPod op."),
                modifier = Modifier.fillMaxWidth(),
                color = Color(0xFF8E8E93),
                fontSize = 12.sp,
                textAlign = TextAlign.Center,
                lineHeight = 17.sp
            )
        }
    }

    companion object {
        @JvmStatic fun assignBoolState(state: MutableState<Boolean>, value: Boolean) { state.value = value }
    }
}
