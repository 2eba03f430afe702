package app.media

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zalvimex.studio.AlarmService
import kotlinx.coroutines.flow.StateFlow

/** The ringing alarm: the time, then Snooze ([onSnooze]) and Stop ([onStop]), labelled by ToolbarLambdas. */
@Composable
fun AlarmScreen(timeText: String, onSnooze: () -> Any?, onStop: () -> Any?) {
    Column(
        Modifier.fillMaxSize().background(Color.Black),
        verticalArrangement = Arrangement.spacedBy(32.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(localized("Sveglia", "Alarm", "Wekker"), color = Color.White, fontSize = 22.sp)
        Text(timeText, color = Color.White, fontSize = 72.sp)
        Row(horizontalArrangement = Arrangement.spacedBy(24.dp)) {
            OutlinedButton(onClick = { onSnooze() }, content = c1.slot3(ToolbarLambdas.firstLambda))
            Button(onClick = { onStop() }, content = c1.slot3(ToolbarLambdas.secondLambda))
        }
    }
}

/** The start time of the ringing alarm, or null when it is quiet, as the alarm screen reads it. */
val AlarmService.Companion.playingFlowAlias: StateFlow<Long?>
    get() = AlarmService.ringingState
