package app.media

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// The welcome hero's pieces: its help button and dialog, and the stand-in for a connected iPod's picture.

/** The help button's text: "Which iPods work?" (DialogComposables). */
@Composable
internal fun RowScope.DeviceHelpButtonLabel() = c1.slot3<RowScope>(DialogComposables.whichIpodsContent)(this)

/** Which iPods work, as IpodHelpContent lists them (ThemeKeys), with Close (PreviewContent kind 1). */
@Composable
internal fun DeviceHelpDialog(onDismiss: () -> Unit) = AlertDialog(
    onDismissRequest = onDismiss,
    confirmButton = { PreviewContent({ onDismiss() }, 1).invoke(q0.p_2.of(currentComposer), 0) },
    title = c1.slot2(ThemeKeys.whichIpodsHelp),
    text = c1.slot2(ThemeKeys.ipodModelList),
)

/** The space of the iPod's picture while it is connected: a plain rounded card with a note. */
@Composable
internal fun MediaArtPlaceholder() = Box(
    Modifier.size(218.dp, 300.dp).background(Color(0xFFE5E5EA), RoundedCornerShape(42.dp)),
    contentAlignment = Alignment.Center,
) {
    Text("\u266a", color = Color(0xFF8E8E93), fontSize = 64.sp)
}
