package app.media

import android.content.Context
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

class MainScreen(
    private val variant: Int,
    val navigator: a1.w_2,
    val context: Context,
    val trackState: q0.x0_2,
    val artistState: q0.x0_2,
    val albumState: q0.x0_2,
    val durationState: q0.x0_2,
    val lyricsState: q0.x0_2,
    val progressState: q0.x0_2,
    val errorState: q0.x0_2,
    val syncState: q0.x0_2,
    val loadingState: q0.x0_2,
    val timeState: q0.x0_2,
    val volumeState: q0.x0_2,
    val device: IPodConnection,
    val playerHost: PlayerHost,
) {
    /**
     * Without an explicit variant, 2 is used, which Content handles in its else branch.
     */
    constructor(
        navigator: a1.w_2,
        context: Context,
        trackState: q0.x0_2,
        artistState: q0.x0_2,
        albumState: q0.x0_2,
        durationState: q0.x0_2,
        lyricsState: q0.x0_2,
        progressState: q0.x0_2,
        errorState: q0.x0_2,
        syncState: q0.x0_2,
        loadingState: q0.x0_2,
        timeState: q0.x0_2,
        volumeState: q0.x0_2,
        device: IPodConnection,
        playerHost: PlayerHost,
    ) : this(2, navigator, context, trackState, artistState, albumState, durationState, lyricsState, progressState, errorState, syncState, loadingState, timeState, volumeState, device, playerHost)

    @Composable
    fun Content() {
        // Variant 0 shows two buttons in a row, variant 1 one button labelled from trackState, and
        // any other value one button.
        when (variant) {
            0 -> Row {
                // Keyed only on playerHost, context and device: a new navigator or state holder
                // passed later is not picked up until one of those three changes.
                val firstAction = remember(playerHost, context, device) {
                    AlarmStateAction(0, navigator, context, trackState, artistState, albumState, durationState, lyricsState, progressState, errorState, syncState, loadingState, timeState, volumeState, device, playerHost)
                }
                n0.o1_2.h(firstAction, content = TokenTable.rowFirstButtonContent)
                val secondAction = remember(playerHost, context, device) {
                    AlarmStateAction(1, navigator, context, trackState, artistState, albumState, durationState, lyricsState, progressState, errorState, syncState, loadingState, timeState, volumeState, device, playerHost)
                }
                n0.o1_2.h(secondAction, content = TokenTable.rowSecondButtonContent)
            }
            1 -> {
                val action = remember(playerHost, context, device) {
                    AlarmStateAction(2, navigator, context, trackState, artistState, albumState, durationState, lyricsState, progressState, errorState, syncState, loadingState, timeState, volumeState, device, playerHost)
                }
                // The label content is rebuilt on every recomposition, unlike the remembered
                // action.
                n0.o1_2.h(action, content = StateLabelContent(2, trackState))
            }
            else -> {
                val action = remember(playerHost, context, device) {
                    AlarmStateAction(navigator, context, trackState, artistState, albumState, durationState, lyricsState, progressState, errorState, syncState, loadingState, timeState, volumeState, device, playerHost)
                }
                n0.o1_2.h(action, content = TokenTable.singleButtonContent)
            }
        }
    }
}
