/*
 * Every dialog here goes through ToolDialog, an AlertDialog whose body scrolls, with DialogButton
 * text buttons in its confirm and dismiss slots; state stays with the callers, and each dialog
 * only reports taps through its callbacks. The licences dialog builds its AlertDialog directly and
 * keeps one piece of its own state, which licence is open. The welcome flow remembers its page
 * list and a pager over it, and its buttons either move the pager on in a coroutine or end the
 * flow.
 */
package app.media

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.launch

// The bodies of the dialogs that Localizer, Strings and MediaUtils2 hand out to the code's composable lambdas.

@Composable
internal fun ToolDialog(
    title: String,
    onDismiss: () -> Unit,
    confirm: @Composable () -> Unit,
    dismiss: (@Composable () -> Unit)? = null,
    body: @Composable () -> Unit,
) = AlertDialog(
    onDismissRequest = onDismiss,
    confirmButton = confirm,
    dismissButton = dismiss,
    title = { Text(title) },
    text = { Column(Modifier.verticalScroll(rememberScrollState())) { body() } },
)

/**
 * Enabled defaults to true; a disabled button ignores taps, so onClick runs only while enabled.
 */
@Composable
internal fun DialogButton(label: String, enabled: Boolean = true, onClick: () -> Unit) =
    TextButton(onClick = onClick, enabled = enabled) { Text(label) }

/** The alarm's settings: its switch, the readiness notes, Back, Reset and Cancel. */
@Composable
internal fun AlarmSettingsDialog(
    enabled: Boolean, readiness: AlarmReadiness?, title: String, showText: Boolean,
    onDismiss: () -> Unit, onBack: () -> Unit, onReset: () -> Unit, onToggle: (Boolean) -> Unit, onCancel: () -> Unit,
) = ToolDialog(
    title, onDismiss,
    confirm = { DialogButton(tr("Indietro", "Back", "Terug"), onClick = onBack) },
    dismiss = {
        Row {
            // Reset and Cancel share the dismiss slot in one Row, while Back takes the confirm
            // slot.
            DialogButton(tr("Ripristina", "Reset", "Herstellen"), onClick = onReset)
            DialogButton(tr("Annulla", "Cancel", "Annuleren"), onClick = onCancel)
        }
    },
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // Weight 1f on the label pushes the switch to the row's end.
        Text(tr("Sveglia attiva", "Alarm on", "Wekker aan"), Modifier.weight(1f))
        // The switch shows only the enabled value passed in; a tap calls onToggle, and it moves
        // once the caller passes the new value.
        Switch(checked = enabled, onCheckedChange = onToggle)
    }
    // The notes appear only when showText is on and readiness is known; each false flag adds its
    // own line, so a readiness with all three true shows nothing.
    if (showText && readiness != null) {
        if (!readiness.exact) Text(tr("Serve il permesso per le sveglie esatte.", "Exact alarms need permission.", "Exacte wekkers hebben toestemming nodig."), fontSize = 13.sp)
        if (!readiness.notifications) Text(tr("Le notifiche sono spente.", "Notifications are off.", "Meldingen staan uit."), fontSize = 13.sp)
        if (!readiness.fullScreen) Text(tr("La sveglia non può aprirsi a schermo intero.", "The alarm can’t open full screen.", "De wekker kan niet schermvullend openen."), fontSize = 13.sp)
    }
}

/** A list to pick from, with a confirm and a cancel button. */
@Composable
internal fun PickListDialog(
    items: List<*>, details: List<*>?, title: String, onSelect: (Int) -> Unit, onDismiss: () -> Unit,
    confirm: (() -> Unit)? = null, confirmEnabled: Boolean = true, onCancel: () -> Unit = onDismiss,
) = ToolDialog(
    title, onDismiss,
    confirm = {
        if (confirm != null) DialogButton(tr("OK", "OK", "OK"), confirmEnabled, confirm)
        else DialogButton(tr("Annulla", "Cancel", "Annuleren"), onClick = onCancel)
    },
    dismiss = if (confirm != null) ({ DialogButton(tr("Annulla", "Cancel", "Annuleren"), onClick = onCancel) }) else null,
) {
    // A tap reports the row's index, not the item; details are matched by the same index, and a
    // null or shorter details list leaves those rows without a second line.
    items.forEachIndexed { index, item ->
        Column(Modifier.fillMaxWidth().clickable { onSelect(index) }.padding(vertical = 8.dp)) {
            Text(item.toString(), fontSize = 15.sp)
            details?.getOrNull(index)?.let { Text(it.toString(), color = Color(0xFF8E8E93), fontSize = 12.sp) }
        }
    }
}

/** A message with one button; [done] shows it finished, otherwise the button waits for [enabled]. */
@Composable
internal fun MessageDialog(title: String, message: String, done: Boolean, enabled: Boolean, onAction: () -> Unit) =
    ToolDialog(title, onAction, confirm = { DialogButton(tr("OK", "OK", "OK"), enabled || done, onAction) }) {
        // The check mark is added only when done; done also enables the button whatever enabled
        // says.
        Text(if (done) "✓ $message" else message)
    }

/** The licences of the open-source parts, each opened to its text from the assets; title and Close as LightTokens (PreviewContent kind 4). */
@Composable
internal fun LicensesDialog(onDismiss: () -> Unit) {
    // The context is taken here because readAsset needs it inside the click-driven text below.
    val context = LocalContext.current
    // Holds the asset path of the one licence shown open, or null when all are closed; it is
    // remembered, so it survives recomposition but not leaving the dialog.
    var open by remember { mutableStateOf<String?>(null) }
    // Built on AlertDialog directly, so its Close button is PreviewContent kind 4 and its title a
    // slot over LightTokens.lightBodyStyle.
    AlertDialog(
        onDismiss,
        confirmButton = { PreviewContent({ onDismiss() }, 4).invoke(q0.p_2.of(currentComposer), 0) },
        title = c1.slot2(LightTokens.lightBodyStyle),
        text = { Column(Modifier.verticalScroll(rememberScrollState())) {
        for ((name, path) in Licenses.licenses) {
            // A tap on the open licence closes it and a tap on another opens that one instead, so
            // at most one text shows at a time.
            Text(name, Modifier.fillMaxWidth().clickable { open = if (open == path) null else path }.padding(vertical = 8.dp), fontSize = 15.sp)
            // The asset is read again each time this composes while open; a null read shows an
            // empty text.
            if (open == path) Text(Licenses.readAsset(context, path) ?: "", fontSize = 11.sp, lineHeight = 14.sp)
        }
        // The ROM titles follow the licences on one line, joined by " · ".
        Text(Licenses.romTitles.joinToString(" · "), color = Color(0xFF8E8E93), fontSize = 12.sp)
        } },
    )
}

/** The pages of the welcome flow. */
internal fun welcomePages(): List<WelcomePageData> = listOf(
    WelcomePageData(
        "STONEPOD", tr("La rotella.\nDi nuovo.", "The wheel.\nAgain.", "Het wiel.\nWeer terug."),
        tr("Un piccolo rito musicale: la rotella, il clic e un lettore 3D tutto tuo da girare e personalizzare.",
            "A small musical ritual: the wheel, the click and a 3D player of your own to turn and personalise.",
            "Een klein muzikaal ritueel: het wiel, de klik en een eigen 3D-speler om te draaien en aan te passen."),
        "🎡", Color(0xFF0071E3), null, false,
    ),
    WelcomePageData(
        tr("ASCOLTA", "LISTEN", "LUISTER"), tr("Musica, radio\ne podcast.", "Music, radio\nand podcasts.", "Muziek, radio\nen podcasts."),
        tr("La musica del telefono ordinata come la ordina l’iPod, radio da tutto il mondo, podcast e video di YouTube.",
            "The music on your phone sorted as the iPod sorts it, radio from all over the world, podcasts and YouTube videos.",
            "De muziek op je telefoon gesorteerd zoals de iPod het doet, radio van over de hele wereld, podcasts en YouTube-video’s."),
        "🎧", Color(0xFFFF2D55), null, false,
    ),
    WelcomePageData(
        tr("ESPLORA", "EXPLORE", "ONTDEK"), tr("Giochi, foto\ne copertine.", "Games, photos\nand covers.", "Games, foto’s\nen hoezen."),
        tr("Cambia generazione, ognuna con i suoi menu e i suoi giochi.", "Switch generation, each with its own menus and games.",
            "Wissel van generatie, elk met eigen menu’s en games."),
        "🎮", Color(0xFF34C759), null, false,
    ),
    WelcomePageData(
        tr("PERSONALIZZA", "PERSONALISE", "PERSONALISEER"), tr("Colori, motivi\ne incisione.", "Colours, patterns\nand engraving.", "Kleuren, patronen\nen gravure."),
        tr("Finiture, motivi, adesivi, la rotella e le tue parole sul retro. I traguardi sbloccano il resto.",
            "Finishes, patterns, stickers, the wheel and your words on the back. Achievements unlock the rest.",
            "Afwerkingen, patronen, stickers, het wiel en jouw woorden op de achterkant. Prestaties ontgrendelen de rest."),
        "🎨", Color(0xFFFF9500), null, false,
    ),
    WelcomePageData(
        tr("IL TUO IPOD", "YOUR IPOD", "JE IPOD"), tr("Il tuo iPod,\nnell’app.", "Your iPod,\nin the app.", "Je iPod,\nin de app."),
        tr("La sua musica, i video e le foto, sul telefono.", "Its music, videos and photos, on your phone.",
            "Zijn muziek, video’s en foto’s, op je telefoon."),
        "🔌", Color(0xFF5856D6), null, true,
    ),
)

/** One page of the welcome flow: the hero (ComposeWelcomeHero) of its payload. */
@Composable
internal fun WelcomeItemCard(item: WelcomePageData) {
    AnimatedVisibility(visible = true) { ComposeWelcomeHero(item) }
}

/** The welcome flow: its pages side by side, Skip, and Continue (Start on the last one, ChoiceButtonContent). */
@Composable
internal fun WelcomeFlow(onDismiss: () -> Unit) {
    // Remembered so the list is built once and the pager's pageCount and the button's last-page
    // check read the same five pages.
    val pages = remember { welcomePages() }
    // The pager starts on page 0 with no offset and counts its pages from the list, so it has
    // five.
    val pager = remember { object : c0.d_2(0, 0f) { override val pageCount get() = pages.size } }
    // animateScrollToPage suspends, so the Continue button launches it in this scope rather than
    // calling it from the click.
    val scope = rememberCoroutineScope()
    Column(Modifier.fillMaxSize(), horizontalAlignment = Alignment.CenterHorizontally) {
        // Weight 1f gives the pager all height the button row leaves; each page is drawn by
        // ItemPagerRenderer from the same list.
        HorizontalPager(pager, Modifier.weight(1f)) { page -> ItemPagerRenderer(pages).render(this, page) }
        Row(Modifier.fillMaxWidth().padding(16.dp)) {
            // Skip ends the flow from any page.
            TextButton(onClick = onDismiss, content = c1.slot3(DialogComposables.skipContent))
            Spacer(Modifier.weight(1f))
            // On the last page (index 4 of five) the button ends the flow; elsewhere it animates
            // one page on, so from page 2 it goes to page 3.
            Button({ if (pager.currentPage == pages.lastIndex) onDismiss() else scope.launch { pager.animateScrollToPage(pager.currentPage + 1) } }) {
                // The label comes from ChoiceButtonContent over the same pager and pages, so it
                // follows the current page.
                ChoiceButtonContent(pager, pages, 3)(this, currentComposer, 0)
            }
        }
    }
}
