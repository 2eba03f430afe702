package app.media

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// Small screens and rows that the code's merged Java lambdas compose through Localizer, Strings and MediaUtils2.

/** Numbered steps (a pair is a step's title and detail), then OK, which runs [onDone]. */
@Composable
internal fun NumberedSteps(items: List<*>, onDone: () -> Unit) = Column(verticalArrangement = Arrangement.spacedBy(16.dp)) {
    items.forEachIndexed { index, item ->
        val (title, detail) = item as? Pair<*, *> ?: (item to "")
        StepItem(index + 1, title.toString(), detail.toString())
    }
    DialogButton(tr("OK", "OK", "OK"), onClick = onDone)
}

/** A tappable row: [title] over [subtitle]; a tap clicks the wheel and runs [onClick]. */
@Composable
internal fun TitledRow(host: IpodWebBridge, title: String, subtitle: String?, onClick: () -> Unit) = Column(
    Modifier.fillMaxWidth().clickable { host.playFeedback("select"); onClick() }.padding(horizontal = 20.dp, vertical = 10.dp),
) {
    Text(title, fontSize = 16.sp)
    if (!subtitle.isNullOrEmpty()) Text(subtitle, color = Color(0xFF8E8E93), fontSize = 13.sp)
}

/** The ask to connect an iPod: "Connect now" runs [onConnect], "Later" [onLater]. */
@Composable
internal fun ConnectPrompt(onConnect: () -> Unit, onLater: () -> Unit) = Column(
    Modifier.fillMaxWidth().padding(20.dp), horizontalAlignment = Alignment.CenterHorizontally,
) {
    Text(localized("Collega il tuo iPod", "Connect your iPod", "Sluit je iPod aan"), fontSize = 17.sp, fontWeight = FontWeight.SemiBold)
    Row {
        TextButton(onClick = onLater, content = c1.slot3<RowScope>(PrefKeyHolder.keySecondary))
        TextButton(onClick = onConnect, content = c1.slot3<RowScope>(PrefKeyHolder.keyPrimary))
    }
}

/** [text] on a cover-like tile, [size] sp (15 when null). */
@Composable
internal fun CoverText(text: String, size: Float?, modifier: Modifier) = Box(
    modifier.background(Color(0xFFE5E5EA), RoundedCornerShape(8.dp)).padding(12.dp), contentAlignment = Alignment.Center,
) {
    Text(text, fontSize = (size ?: 15f).sp, fontWeight = FontWeight.SemiBold)
}

/** The model's panel over the page: its status line, and Close, which runs [onClose]. */
@Composable
internal fun BridgeStatusPanel(host: IpodWebBridge, onClose: () -> Unit) = Column(
    Modifier.fillMaxWidth().background(Color(0xFFF5F5F1), RoundedCornerShape(16.dp)).padding(16.dp),
) {
    host.status.value?.let { Text(it, fontSize = 15.sp) }
    DialogButton(tr("Chiudi", "Close", "Sluiten"), onClick = onClose)
}

/** The connected iPod's songs, with Back ([onBack]) and "Choose songs" ([onAdd]). */
@Composable
internal fun IpodLibraryList(host: IpodWebBridge, onBack: () -> Unit, onAdd: () -> Unit) = Column(Modifier.fillMaxWidth()) {
    Text(tr("Libreria", "Library", "Bibliotheek"), Modifier.padding(16.dp), fontSize = 17.sp, fontWeight = FontWeight.SemiBold)
    androidx.compose.foundation.lazy.LazyColumn(Modifier.weight(1f, fill = false)) {
        items(host.device.songs.size) { index ->
            val song = host.device.songs[index]
            TitledRow(host, song.title, song.artist) {}
        }
    }
    Row {
        TextButton(onClick = onBack, content = c1.slot3<RowScope>(ActionButtonLabels.BackLabel))
        TextButton(onClick = onAdd, content = c1.slot3<RowScope>(ButtonContent2.ChooseSongsButton))
    }
}
