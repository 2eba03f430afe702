package app.media

import android.content.Context
import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zalvimex.studio.MainActivity

/**
 * The standalone converter (`cmd:converter`): songs picked on the phone are converted into the
 * chosen codec and saved in a folder of the phone. The picks live in [StorageHelper]; this holds
 * the screen's choices, and [Screen] draws it with ConvertButtonContent. Its callbacks are
 * [onPicked], [onFolder] and [convert].
 */
class ConverterHost(val activity: MainActivity) {
    val open = mutableStateOf(false)
    private val prefs = activity.getSharedPreferences("converter", Context.MODE_PRIVATE)

    /** The folder the converted files are saved in (a document tree), once chosen. */
    val output = mutableStateOf<Any?>(null)
    val codec: MutableState<Any?> = q0.d_2.K(SourceCodec.entries.firstOrNull { it.name == prefs.getString("format", null) } ?: SourceCodec.ALAC, q0.q0_2.i)
    val quality: MutableState<Any?> = q0.d_2.K(SourceType.entries.firstOrNull { it.name == prefs.getString("quality", null) } ?: SourceType.ORIGINAL, q0.q0_2.i)
    /** The quality row's choices (QualityPrefSetter): Original keeps the source's bits and rate, CD makes them 16-bit, 44.1 or 48 kHz. */
    val qualityChoices = listOf(QualityPrefSetter(prefs, quality, 0), QualityPrefSetter(prefs, quality, 1))
    /** Album loudness: Sound Check measured over each album. */
    val albumLoudness: MutableState<Any?> = q0.d_2.K(true, q0.q0_2.i)
    /** How many picked files the converter can't read. */
    val skipped = mutableStateOf<Any?>(0)

    /** The picker's answer: the songs to convert (ContentUriHandler). */
    val onPicked: (List<Uri>) -> Unit = { ContentUriHandler(activity, skipped, 0)(it) }

    /** The folder picker's answer. */
    val onFolder: (Uri?) -> Unit = { if (it != null) output.value = it }

    /** "Choose where to save them", then "Convert": LaunchAction asks for the folder, then starts ConversionJob. */
    fun convert(): () -> Unit = { LaunchAction(activity.converterFolderLauncher, output, activity, activity.studioModel, codec, quality, albumLoudness, 0)() }

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun Screen() {
        val running = StorageHelper.keepScreenOn.value
        // The screen stays on while a conversion runs.
        val view = androidx.compose.ui.platform.LocalView.current
        androidx.compose.runtime.DisposableEffect(running, effect = keepScreenJob(view, running))
        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Row {
                Text(localized("Convertitore", "Converter", "Converter"), Modifier.weight(1f))
                TextButton(onClick = { open.value = false }) { Text(localized("Chiudi", "Close", "Sluiten")) }
            }
            OutlinedButton(
                onClick = { activity.converterFilesLauncher.launch(arrayOf("audio/*")) }, enabled = !running, modifier = Modifier.fillMaxWidth(),
                content = c1.slot3(ComposableSingletons.chooseContent),
            )
            SingleChoiceSegmentedButtonRow(Modifier.fillMaxWidth()) {
                SourceCodec.entries.forEachIndexed { index, choice ->
                    SegmentedButton(
                        selected = codec.value == choice,
                        onClick = DeferredAction3(choice, prefs, codec, 3),
                        shape = SegmentedButtonDefaults.itemShape(index, SourceCodec.entries.size),
                        icon = {},
                        label = { Text(choice.displayName) },
                    )
                }
            }
            SingleChoiceSegmentedButtonRow(Modifier.fillMaxWidth()) {
                SourceType.entries.forEachIndexed { index, choice ->
                    SegmentedButton(
                        selected = quality.value == choice,
                        onClick = qualityChoices[index] as () -> Unit,
                        shape = SegmentedButtonDefaults.itemShape(index, SourceType.entries.size),
                        icon = {},
                        label = { Text(translate(if (choice == SourceType.CD) "CD" else "Original")) },
                    )
                }
            }
            Text(translate(if (quality.value == SourceType.CD) "16-bit, 44.1 or 48 kHz, with dither: hi-res takes up to six times less." else "Bits and rate as the source, hi-res included (up to 24-bit)."))
            val chooseFolder = output.value == null
            Button(onClick = convert(), enabled = !running && StorageHelper.getFolderList().isNotEmpty(), modifier = Modifier.fillMaxWidth()) {
                ConvertButtonContent(chooseFolder, codec, 0)(c1.codeScope(this), q0.p_2.of(currentComposer), 0)
            }
            if (!chooseFolder) {
                TextButton(onClick = { output.value = null }) {
                    ConvertButtonContent(!running, albumLoudness, 1)(c1.codeScope(this), q0.p_2.of(currentComposer), 0)
                }
            }
            StorageHelper.lastError.value?.let { Text(it) }
        }
    }
}
