package app.media

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Label content. Mode 0: grey list section header showing [text].
 * Mode 1: plain text-button label showing [text].
 * Any other mode: main button label, "Choose again" once [text] is set,
 * "Continue" otherwise.
 */
class ButtonLabelContent(private val text: String?, private val mode: Int) {
    @Composable
    fun Content() {
        when (mode) {
            0 -> Text(
                text!!,
                modifier = Modifier.padding(start = 20.dp, top = 16.dp, end = 0.dp, bottom = 4.dp),
                color = Color(0xFF6E6E73),
                fontSize = 13.sp,
            )
            1 -> Text(text!!)
            else -> Text(
                text = if (text != null) Strings.pick("Scegli di nuovo", "Choose again", "Opnieuw kiezen")
                else Strings.pick("Continua", "Continue", "Doorgaan"),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
            )
        }
    }
}
