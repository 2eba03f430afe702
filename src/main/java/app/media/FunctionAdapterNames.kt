package app.media

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.ui.Modifier
import app.ui.DragFinish
import app.ui.SliderState

// FunctionAdapter's names: the scroll's place and end, a state's value, a handled drag, the lookup's hit.
val SliderState.position: State<Int> get() = derivedStateOf { value }
val SliderState.maxPosition: State<Int> get() = derivedStateOf { maxValue }
val <T> State<T>.current: T get() = value
fun DragFinish.onFinished() = consume()

internal val TrackRef.handle: Hit? get() = hit

/** The hit was found from the file name, so its title replaces the one the file gave. */
val Hit.useTitle: Boolean get() = fromFileName

internal fun DeviceSelector(selected: IpodModel, onSelect: (IpodModel) -> Unit, composer: Composer, @Suppress("UNUSED_PARAMETER") changed: Int) =
    c1.compose(composer) { DeviceSelector(selected, onSelect) }

/** A title that runs [onClick] when tapped. */
fun ActionTitle(text: String, onClick: () -> Unit, composer: Composer, @Suppress("UNUSED_PARAMETER") changed: Int) =
    c1.compose(composer) { Text(text, Modifier.clickable(onClick = onClick), style = MaterialTheme.typography.titleMedium) }

@Composable
internal fun OptionRows(options: List<*>, onSelect: (Int) -> Unit) {
    Column {
        options.forEachIndexed { index, option -> Text(option.toString(), Modifier.clickable { onSelect(index) }) }
    }
}

@Composable
internal fun TitledSection(text: String, content: @Composable () -> Unit) {
    Column {
        Text(text, style = MaterialTheme.typography.titleSmall)
        content()
    }
}
