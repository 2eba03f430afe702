/*
 * Shows the alarm screen for an AlarmActivity. It collects AlarmService.playingFlowAlias as
 * Compose state and relaunches an effect whenever that value changes. It formats the value as a
 * time, or the current time when the value is null, and passes it with two action handlers to
 * AlarmScreen. KeyboardAskTitle only displays a KeyboardAsk's title.
 */
package app.media

import android.text.format.DateFormat
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import com.zalvimex.studio.AlarmActivity
import com.zalvimex.studio.AlarmService
import java.util.Date
import kotlinx.coroutines.CoroutineScope

@Composable
fun AlarmComposable(alarmActivity: AlarmActivity) {
    val playAlarm = AlarmService.playingFlowAlias.collectAsState()
    val currentAlarm = playAlarm.value
    // The block is keyed on the State object and the activity, so recompositions reuse it; it
    // holds the State rather than a snapshot, so it can read later values.
    val effect = remember(playAlarm, alarmActivity) { androidx.lifecycle.SuspendBlock(alarmActivity, playAlarm, null, 3) }
    // Keyed on currentAlarm, so the effect is cancelled and restarted on every change of the
    // playing value, including to or from null.
    LaunchedEffect(currentAlarm, effect as suspend CoroutineScope.() -> Unit)
    // Orario nel formato 12/24 h scelto sul dispositivo.
    val timeText = DateFormat.getTimeFormat(alarmActivity).format(Date(playAlarm.value ?: System.currentTimeMillis()))
    // The two handlers differ only in the second argument, 0 versus 1, and are remembered per
    // activity, so AlarmScreen gets the same instances across recompositions.
    val primaryAction = remember(alarmActivity) { AlarmActionHandler(alarmActivity, 0) }
    val secondaryAction = remember(alarmActivity) { AlarmActionHandler(alarmActivity, 1) }
    AlarmScreen(timeText, primaryAction, secondaryAction)
}

@Composable
fun KeyboardAskTitle(ask: KeyboardAsk) {
    Text(text = ask.title)
}
