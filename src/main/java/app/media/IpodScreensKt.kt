@file:JvmName("IpodScreensKt")
package app.media

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.rotate
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.delay

/**
 * Count used when no hint has ever been recorded.
 */
internal const val DEFAULT_SHOWS = 0

/** The hint count's start, under the name the startup tasks read. */
const val ZERO_INDEX = DEFAULT_SHOWS

internal val SelectedColor = Color(0xFF293C30)

@Composable
internal fun TextIconButton(icon: IconType, size: Float, label: String, onClick: () -> Unit) {
    // Passing a null indication below means no ripple on press.
    val interactionSource = remember { MutableInteractionSource() }
    Box(
        Modifier.size(44.dp)
            .clickable(interactionSource, null, onClickLabel = label, onClick = onClick)
            .semantics { contentDescription = label },
        contentAlignment = Alignment.Center,
    ) {
        DeviceIcon(icon, size.dp)
    }
}

internal val HighlightColor = Color(0xFF0071E3)

internal val PanelColor = Color(0xFFF5F5F1)

internal val DefaultIconTint = Color(0xFF242626)

@Composable
internal fun LoadingSpinner() {
    // One full turn every 900 ms. Linear easing keeps the speed constant across the loop seam.
    val angle = rememberInfiniteTransition(label = "busy").animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = infiniteRepeatable(tween(900, easing = LinearEasing)),
        label = "angle",
    )
    Canvas(Modifier.size(38.dp)) {
        rotate(angle.value) {
            // A 270° arc leaves a 90° gap so the rotation can be seen.
            drawArc(HighlightColor, 0f, 270f, false, style = Stroke(width = 3.dp.toPx(), cap = StrokeCap.Round))
        }
    }
}

@Composable
internal fun ConnectionScreen(
    connected: Boolean,
    hasAudio: Boolean,
    onOpen: () -> Unit,
    onIntro: () -> Unit,
    hintPending: Boolean,
    status: ChecklistIssue,
) {
    val context = LocalContext.current
    // The shows counter is kept in this private prefs file, so it survives restarts.
    val prefs = remember { context.getSharedPreferences("ipod_hint", Context.MODE_PRIVATE) }
    var showHint by remember { mutableStateOf(false) }
    // Wrapped so the effect below reads the current connection state when it runs, without
    // restarting every time connected or hasAudio changes.
    val ready = rememberUpdatedState(connected || hasAudio)
    // Keyed only on hintPending, so the hint is considered once per change of that flag, and never
    // while something is connected or audio is already present.
    LaunchedEffect(hintPending) {
        if (hintPending && !ready.value) {
            // Each hint shown bumps the stored count. maybeShowHint compares it with 5, so the
            // intro keeps opening on tap until six hints have been counted.
            prefs.edit().putInt("shows", prefs.getInt("shows", DEFAULT_SHOWS) + 1).apply()
            showHint = true
        }
    }
    // Only the switch to connected clears the hint. Losing the connection does not bring it back.
    LaunchedEffect(connected) {
        if (connected) {
            showHint = false
        }
    }
    val busy = status == ChecklistIssue.OPENING || status == ChecklistIssue.READING
    // The transition exists only while the hint is up. Hiding the hint drops it, so the next hint
    // starts its pulse from 0 again.
    val phase = if (showHint) {
        rememberInfiniteTransition(label = "hint").animateFloat(
            initialValue = 0f,
            targetValue = 1f,
            animationSpec = infiniteRepeatable(tween(1200), RepeatMode.Reverse),
            label = "phase",
        ).value
    } else {
        0f
    }

    // Shows the intro while nothing is connected and the hint is up or was shown only a few times; opens the iPod otherwise
    fun maybeShowHint() {
        // Needed even though the button is disabled while busy: the hint bubble also calls this
        // function and has no enabled flag.
        if (busy) {
            return
        }
        // Without a connection the intro wins while the hint is visible or the stored count is at
        // most 5. Past that, or once connected, a tap opens the iPod directly.
        if (!connected && (showHint || prefs.getInt("shows", DEFAULT_SHOWS) <= 5)) {
            // Cleared before onIntro so the pulsing hint and its bubble are gone when the intro
            // closes.
            showHint = false
            onIntro()
            return
        }
        onOpen()
    }

    Box {
        val interactionSource = remember { MutableInteractionSource() }
        val label = if (connected) localized("iPod collegato", "iPod connected", "iPod aangesloten")
        else localized("Collega il tuo iPod", "Connect your iPod", "Sluit je iPod aan")
        Box(
            Modifier.size(44.dp)
                .clickable(interactionSource, null, enabled = !busy, onClickLabel = label, onClick = ::maybeShowHint)
                .semantics { selected = connected },
            contentAlignment = Alignment.Center,
        ) {
            if (busy) {
                LoadingSpinner()
            }
            if (showHint) {
                // Ring grows as it fades. At phase 0 it is scale 0.9 and alpha 1; at phase 1 it is
                // scale 1.35 and alpha 0, then it reverses every 1200 ms.
                Canvas(Modifier.size(38.dp).scale(phase * 0.45f + 0.9f)) {
                    drawCircle(HighlightColor, alpha = 1f - phase, style = Stroke(width = 2.dp.toPx()))
                }
            }
            DeviceIcon(
                if (connected) IconType.IPOD else IconType.CABLE,
                21.dp,
                modifier = Modifier.scale(if (showHint) (1 - phase) * 0.08f + 1f else 1f),
            )
            if (connected || hasAudio) {
                // Status dot: green when connected, orange otherwise
                Box(
                    Modifier.align(Alignment.TopEnd)
                        .offset(x = (-7).dp, y = 8.dp)
                        .size(11.dp)
                        .background(PanelColor, CircleShape)
                        .padding(2.dp)
                        .background(Color(if (connected) 0xFF34C759 else 0xFFFF9500), CircleShape)
                )
            }
        }
        // Texts are picked by enum ordinal, with 0 meaning no text. Reordering ChecklistIssue
        // changes which text shows, and a sixth entry throws here.
        val statusText = when (status.ordinal) {
            0 -> null
            1 -> localized("Apro l’iPod…", "Opening the iPod…", "iPod openen…")
            2 -> localized("Leggo la libreria…", "Reading the library…", "Bibliotheek lezen…")
            3 -> localized("Tocca per continuare", "Tap to continue", "Tik om verder te gaan")
            4 -> localized("Consenti l’accesso", "Allow access", "Toegang toestaan")
            else -> throw NoWhenBranchMatchedException()
        }
        // Reports a 0×0 size so the bubble never enlarges the Box. It is placed 44 dp down, right
        // under the button, and measured with minimums of 0 to keep its own width. It hides while
        // the hint bubble, drawn in the same place, is up.
        AnimatedVisibility(
            visible = statusText != null && !showHint,
            modifier = Modifier.layout { measurable, constraints ->
                val placeable = measurable.measure(constraints.copy(minWidth = 0, minHeight = 0))
                layout(0, 0) { placeable.place(0, 44.dp.roundToPx()) }
            },
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            // Content stays composed during the fade-out, when statusText is already null.
            if (statusText != null) {
                // While busy a tap on the status bubble does nothing; otherwise it retries
                // opening.
                StatTile(statusText, onClick = { if (!busy) onOpen() })
            }
        }
        // Same zero-size placement as the status bubble, so both anchor just below the 44 dp
        // button.
        AnimatedVisibility(
            visible = showHint,
            modifier = Modifier.layout { measurable, constraints ->
                val placeable = measurable.measure(constraints.copy(minWidth = 0, minHeight = 0))
                layout(0, 0) { placeable.place(0, 44.dp.roundToPx()) }
            },
            enter = fadeIn() + scaleIn(initialScale = 0.9f),
            exit = fadeOut(),
        ) {
            StatTile(
                localized("Tocca qui per collegare il tuo iPod", "Tap here to connect your iPod", "Tik hier om je iPod aan te sluiten"),
                onClick = ::maybeShowHint,
            )
        }
    }
}

@Composable
internal fun PlayerControls(
    onLeave: () -> Unit,
    modifier: Modifier,
    onToggleCast: (() -> Unit)?,
    isCasting: Boolean,
) {
    Column(
        modifier.fillMaxWidth().padding(horizontal = 16.dp).padding(bottom = 80.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.End,
    ) {
        // The cast button appears only when a toggle callback is passed.
        if (onToggleCast != null) {
            Box(
                Modifier.size(46.dp)
                    .background(Color(0x52000000), CircleShape)
                    .clickable(
                        onClickLabel = localized("Trasmetti a uno speaker o TV", "Cast to a speaker or TV", "Casten naar een speaker of tv"),
                        onClick = onToggleCast,
                    ),
                contentAlignment = Alignment.Center,
            ) {
                // The icon reflects isCasting; the button itself keeps no state.
                DeviceIcon(if (isCasting) IconType.CAST_ON else IconType.CAST, 19.dp, Color.White)
            }
        }
        Box(
            Modifier.size(46.dp)
                .background(Color(0x52000000), CircleShape)
                .clickable(
                    onClickLabel = localized("Esci dallo schermo intero", "Leave full screen", "Volledig scherm verlaten"),
                    onClick = onLeave,
                ),
            contentAlignment = Alignment.Center,
        ) {
            DeviceIcon(IconType.COLLAPSE, 17.dp, Color.White)
        }
    }
}

@Composable
internal fun DeviceSelector(selected: IpodModel, onSelect: (IpodModel) -> Unit) {
    val screens = ReconstructionTask.supportedModels
    Row(
        Modifier.fillMaxWidth().padding(horizontal = 2.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Up to three supported models get one chip each. More are grouped into one chip per
        // IpodFamily, holding only the supported members.
        if (screens.size <= 3) {
            for (model in screens) {
                val isSelected = model == selected
                // Label overrides keyed by ModelEntry ordinal. Reordering that enum moves them to
                // other models.
                val label = when (model.ordinal) {
                    4 -> "Stone 5"
                    6 -> "Stonepod"
                    else -> model.displayName
                }
                Text(
                    label,
                    Modifier.background(if (isSelected) SelectedColor else Color(0x1F8A8A8E), CircleShape)
                        .clip(CircleShape)
                        .clickable(onClick = { if (!isSelected) onSelect(model) })
                        .padding(horizontal = 12.dp, vertical = 8.dp),
                    color = if (isSelected) Color.White else Color(0xFF1D1D1F),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.SemiBold,
                    maxLines = 1,
                )
            }
        } else {
            for (family in IpodFamily.entries) {
                val membersOfFamily = family.models.filter { it in screens }
                if (membersOfFamily.isEmpty()) {
                    continue
                }
                val hasSelected = membersOfFamily.contains(selected)
                var expanded by remember { mutableStateOf(false) }
                Box {
                    Row(
                        Modifier.background(if (hasSelected) SelectedColor else Color(0x1F8A8A8E), CircleShape)
                            .clip(CircleShape)
                            .clickable(onClick = {
                                if (membersOfFamily.size > 1) expanded = true else onSelect(membersOfFamily.first())
                            })
                            .padding(horizontal = 12.dp, vertical = 8.dp),
                        horizontalArrangement = Arrangement.spacedBy(4.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        val textColor = if (hasSelected) Color.White else Color(0xFF1D1D1F)
                        // A family with several models that holds the selection shows that model's name
                        val label = if (family.models.size >= 2 && family.models.contains(selected)) {
                            if (family == IpodFamily.IPOD) "iPod " + selected.displayName else selected.displayName
                        } else {
                            // Family names keyed by ordinal. A fifth IpodFamily entry throws here.
                            when (family.ordinal) {
                                0 -> "iPod"
                                1 -> "nano"
                                2 -> "touch"
                                3 -> localized("Console", "Consoles", "Consoles")
                                else -> throw NoWhenBranchMatchedException()
                            }
                        }
                        Text(label, color = textColor, fontSize = 12.sp, fontWeight = FontWeight.SemiBold, maxLines = 1)
                        if (membersOfFamily.size > 1) {
                            Text("▾", color = textColor, fontSize = 10.sp, fontWeight = FontWeight.Bold)
                        }
                    }
                    if (membersOfFamily.size > 1) {
                        DropdownMenu(
                            expanded = expanded,
                            onDismissRequest = { expanded = false },
                            shape = RoundedCornerShape(16.dp),
                            containerColor = Color.White,
                        ) {
                            membersOfFamily.forEach { model ->
                                DropdownMenuItem(
                                    text = {
                                        Text(model.displayName, fontWeight = if (model == selected) FontWeight.SemiBold else null)
                                    },
                                    onClick = {
                                        expanded = false
                                        onSelect(model)
                                    },
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}

@Composable
internal fun DeviceIcon(icon: IconType, size: Dp, tint: Color = DefaultIconTint, modifier: Modifier = Modifier) {
    Canvas(modifier.size(size)) {
        drawIcon(icon, tint)
    }
}

@Composable
internal fun StatTile(title: String, onClick: () -> Unit) {
    // The whole column is clickable, including the pointer.
    Column(Modifier.clickable(onClick = onClick)) {
        // Pointer of the bubble
        Canvas(Modifier.padding(start = 15.dp).size(14.dp, 7.dp)) {
            val arrow = Path().apply {
                // Upward triangle, apex at the top centre of the 14×7 dp canvas. The 15 dp start
                // padding sets it over the bubble's left part.
                moveTo(size.width / 2f, 0f)
                lineTo(size.width, size.height)
                lineTo(0f, size.height)
                close()
            }
            drawPath(arrow, HighlightColor)
        }
        Text(
            title,
            Modifier.width(234.dp)
                .background(HighlightColor, RoundedCornerShape(12.dp))
                .padding(horizontal = 12.dp, vertical = 9.dp),
            color = Color.White,
            fontSize = 13.sp,
            fontWeight = FontWeight.SemiBold,
        )
    }
}

@Composable
internal fun ToggleSwitch(state: Boolean, onToggle: () -> Any?) {
    val interactionSource = remember { MutableInteractionSource() }
    Row(
        Modifier.padding(horizontal = 6.dp)
            .toggleable(
                value = state,
                interactionSource = interactionSource,
                indication = null,
                enabled = true,
                role = Role.Switch,
                onValueChange = { onToggle() },
            )
            .semantics { contentDescription = "Focus" }
            .padding(vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            "FOCUS",
            Modifier.clearAndSetSemantics {},
            color = Color(0x993C3C43),
            fontSize = 9.sp,
            fontWeight = FontWeight.SemiBold,
            letterSpacing = 1.2.sp,
        )
        Box(
            Modifier.size(34.dp, 14.dp).background(Color(0xFFDBDEDB), CircleShape),
            contentAlignment = if (state) Alignment.CenterEnd else Alignment.CenterStart,
        ) {
            if (state) {
                // Aligned to the start on its own, so the orange bar stays on the left and the
                // knob on the right covers the rest.
                Box(
                    Modifier.align(Alignment.CenterStart)
                        .padding(start = 3.dp)
                        .size(14.dp, 8.dp)
                        .background(Color(0xFFED7321), CircleShape)
                )
            }
            Box(
                Modifier.padding(horizontal = 1.dp)
                    .size(18.dp, 12.dp)
                    .background(Color(0xFFF2F2F0), CircleShape)
            )
        }
    }
}

@Composable
internal fun IntroScreen(onConnect: () -> Unit, onLater: () -> Unit) {
    // Back acts the same as "Later".
    BackHandler(onBack = onLater)
    Box(
        Modifier.fillMaxSize()
            .background(Color.White, RectangleShape)
            .clickable(enabled = false, onClick = {})
    ) {
        Column(Modifier.fillMaxSize().systemBarsPadding()) {
            // Only this part scrolls. The weight keeps the button panel pinned at the bottom
            // whatever the text length.
            Column(
                Modifier.weight(1f).verticalScroll(rememberScrollState()).padding(24.dp),
                verticalArrangement = Arrangement.spacedBy(22.dp),
            ) {
                DeviceIcon(IconType.IPOD, 54.dp, HighlightColor, Modifier.align(Alignment.CenterHorizontally))
                Text(
                    localized("Il tuo iPod vero, dentro l’app", "Your real iPod, inside the app", "Je echte iPod, in de app"),
                    Modifier.fillMaxWidth(),
                    fontSize = 22.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                )
                Text(
                    localized("La sua musica, i video e le foto, sul telefono.", "Its music, videos and photos, on your phone.", "Zijn muziek, video's en foto's, op je telefoon."),
                    Modifier.fillMaxWidth(),
                    color = Color(0xFF6E6E73),
                    textAlign = TextAlign.Center,
                )
                StepItem(1, localized("Il cavo", "The cable", "De kabel"), localized("Il cavo dell’iPod con un adattatore OTG da USB-A a USB-C (o micro-USB sui telefoni più vecchi).", "The iPod’s cable with a USB-A to USB-C OTG adapter (micro-USB on older phones).", "De kabel van de iPod met een USB-A-naar-USB-C OTG-adapter (micro-USB op oudere telefoons)."))
                StepItem(2, localized("Collegalo", "Plug it in", "Aansluiten"), localized("Collegato al telefono, l’iPod entra da solo in modalità disco e mostra «Non scollegare» (con Rockbox, il logo USB): non serve premere niente. Solo se il telefono non lo vede: riavvia l’iPod e mettilo a mano in modalità disco (classic e video: tieni Menu + tasto centrale finché riparte, poi alla mela tasto centrale + Play).", "Plugged into the phone, the iPod goes into disk mode by itself and says “Do not disconnect” (with Rockbox, the USB logo): nothing to press. Only if the phone doesn’t see it: restart the iPod and put it in disk mode by hand (classic and video: hold Menu + centre until it restarts, then at the Apple logo hold centre + Play).", "Aangesloten op de telefoon gaat de iPod vanzelf in schijfmodus en toont ‘Niet loskoppelen’ (met Rockbox het USB-logo): je hoeft niets in te drukken. Alleen als de telefoon hem niet ziet: herstart de iPod en zet hem zelf in schijfmodus (classic en video: houd Menu + midden ingedrukt tot hij herstart, en bij het Apple-logo midden + Afspelen)."))
                StepItem(3, localized("Scegli l’iPod", "Choose the iPod", "Kies de iPod"), localized("Tocca «Collega ora» e scegli l’iPod tra le memorie, poi «Usa questa cartella». Basta farlo una volta.", "Tap “Connect now” and choose the iPod among the drives, then “Use this folder”. Only once.", "Tik op “Nu verbinden” en kies de iPod onder de schijven, dan “Deze map gebruiken”. Maar één keer."))
                Column(
                    Modifier.fillMaxWidth()
                        .background(Color(0xFFF2F2F7), RoundedCornerShape(16.dp))
                        .padding(16.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                ) {
                    Text(localized("Cosa si sblocca", "What it unlocks", "Wat het ontgrendelt"), fontSize = 17.sp, fontWeight = FontWeight.SemiBold)
                    listOf(
                        localized("Con il tuo iPod collegato, lo Stonepod prende il suo colore", "With your iPod connected, the Stonepod takes on its colour", "Met je iPod aangesloten krijgt de Stonepod zijn kleur"),
                        localized("Musica, video e foto dell’iPod sul telefono", "The iPod’s music, videos and photos on your phone", "Muziek, video's en foto's van de iPod op je telefoon"),
                        localized("Aggiungere e togliere brani", "Add and remove songs", "Nummers toevoegen en verwijderen"),
                        localized("Backup e trasloco della libreria", "Backup and moving your library", "Back-up en verhuizing van je bibliotheek"),
                        localized("I tuoi numeri d’ascolto", "Your listening in numbers", "Je luistercijfers")
                    ).forEach { Text("•  $it", fontSize = 15.sp) }
                }
            }
            Column(
                Modifier.fillMaxWidth()
                    .background(Color(0xFFF9F9F9), RectangleShape)
                    .padding(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Button(
                    onClick = onConnect,
                    modifier = Modifier.fillMaxWidth(),
                    colors = ButtonDefaults.buttonColors(containerColor = HighlightColor),
                ) {
                    Text(localized("Collega ora", "Connect now", "Nu verbinden"))
                }
                TextButton(onClick = onLater) {
                    Text(localized("Più tardi", "Later", "Later"))
                }
            }
        }
    }
}

@Composable
internal fun LockOverlay(onUnlock: () -> Unit) {
    var showHint by remember { mutableStateOf(false) }
    val view = LocalView.current
    // Keeps the display awake only while this overlay is in composition. onDispose always restores
    // the flag.
    DisposableEffect(Unit) {
        view.keepScreenOn = true
        onDispose { view.keepScreenOn = false }
    }
    // Hides the hint 2 s after it appears. Taps while it is visible leave the key at true, so they
    // do not extend the delay.
    LaunchedEffect(showHint) {
        if (showHint) {
            delay(2000)
            showHint = false
        }
    }
    Box(
        Modifier.fillMaxSize().pointerInput(Unit) {
            // A short tap only shows the hint; a long press is the only way to unlock.
            detectTapGestures(
                onTap = { showHint = true },
                onLongPress = { onUnlock() },
            )
        }
    ) {
        Box(
            Modifier.align(Alignment.TopEnd)
                .statusBarsPadding()
                .padding(top = 6.dp, end = 14.dp)
                .size(29.dp)
                .background(Color(0x59000000), CircleShape),
            contentAlignment = Alignment.Center,
        ) {
            DeviceIcon(IconType.LOCK, 13.dp, Color(0xD9FFFFFF))
        }
        AnimatedVisibility(
            visible = showHint,
            modifier = Modifier.align(Alignment.BottomCenter)
                .navigationBarsPadding()
                .padding(start = 24.dp, end = 24.dp, bottom = 24.dp),
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            Text(
                localized("Tieni premuto per sbloccare", "Hold to unlock", "Houd ingedrukt om te ontgrendelen"),
                color = Color.White,
            )
        }
    }
}

@Composable
internal fun StepItem(number: Int, str: String, str2: String) {
    Row(horizontalArrangement = Arrangement.spacedBy(14.dp), verticalAlignment = Alignment.Top) {
        Box(
            Modifier.size(30.dp).background(HighlightColor, CircleShape),
            contentAlignment = Alignment.Center,
        ) {
            Text(number.toString(), color = Color.White, fontSize = 15.sp, fontWeight = FontWeight.Bold)
        }
        Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text(str, fontSize = 17.sp, fontWeight = FontWeight.SemiBold)
            Text(str2, color = Color(0xFF6E6E73), fontSize = 15.sp)
        }
    }
}

// Three strokes from (x, y): along the diagonal towards (dx, dy), along x and along y
internal fun DrawScope.DrawLeafMarks(
    color: Color,
    strokeWidth: Float,
    scale: Float,
    x: Float,
    y: Float,
    dx: Float,
    dy: Float,
) {
    // Diagonal runs 36% of (dx, dy), the other two 26% of dx and of dy. Example: x 10, y 10, dx
    // 20, dy −10 gives ends (17.2, 6.4), (15.2, 10) and (10, 7.4), before scaling.
    drawLine(color, scaledOffset(scale, x, y), scaledOffset(scale, dx * 0.36f + x, 0.36f * dy + y), strokeWidth, StrokeCap.Round)
    drawLine(color, scaledOffset(scale, x, y), scaledOffset(scale, dx * 0.26f + x, y), strokeWidth, StrokeCap.Round)
    drawLine(color, scaledOffset(scale, x, y), scaledOffset(scale, x, 0.26f * dy + y), strokeWidth, StrokeCap.Round)
}

/**
 * Scales about the origin, not about (x, y). Example: scale 2 on (3, 4) gives (6, 8).
 */
internal fun scaledOffset(scale: Float, x: Float, y: Float): Offset {
    return Offset(x * scale, y * scale)
}
