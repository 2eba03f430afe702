package app.media

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.zalvimex.studio.MainActivity

/** What the info button opens: which iPods work, the retro player, and the about row (privacy, open-source licences, feedback). */
@Composable
internal fun HelpMenu(activity: MainActivity, onDismiss: () -> Unit) {
    val page = remember { mutableStateOf<String?>(null) }
    // The about row (ComposeContent kind 2): privacy, the licences (shown in the menu's place) and feedback.
    val licences = remember { mutableStateOf(false) }
    val menu = remember { mutableStateOf(true) }
    when {
        licences.value -> MediaUtils2.OpenSourceLicensesDialog({ licences.value = false; menu.value = true }, currentComposer, 0)
        page.value == "models" -> DeviceHelpDialog { page.value = null }
        else -> Column(Modifier.background(Color.White)) {
            for ((label, action) in helpItems(activity) { page.value = it }) n0.o1_2.h(action, label)
            ComposeContent(activity, licences, menu).Content()
            n0.o1_2.h(onDismiss, ButtonLambdas.closeButton)
        }
    }
}

/** The help menu's entries: each label with what it opens ([show] opens a help page in the menu). */
internal fun helpItems(activity: MainActivity, show: (String) -> Unit): List<Pair<Any, () -> Unit>> = listOf(
    ButtonLambdas.whichIpodsButton to { show("models") },
    RetroPlayerLabel to MenuAction(activity, 18),
)

/** The retro player link's label: its address. */
private val RetroPlayerLabel = object : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any {
        c1.compose(composer as Composer) { Text("retro-player.example") }
        return Unit
    }
}
