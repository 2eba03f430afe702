/*
 * Chooses which button layout to compose from a fixed variant, building each button's action from
 * the same shared UI states, device connection and player host. Variant 0 shows two buttons in a
 * row, variant 1 shows one button whose content reads trackState, and any other variant shows one
 * button with fixed content. Actions are remembered against playerHost, context and device, so
 * they are rebuilt only when one of those changes.
 */
package app.media

import android.content.Context
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

class MainScreen(
    private val variant: Int,
    val navigator: a1.w_2,
    val context: Context,
    val trackState: MutableState<Any?>,
    val artistState: MutableState<Any?>,
    val albumState: MutableState<Any?>,
    val durationState: MutableState<Any?>,
    val lyricsState: MutableState<Any?>,
    val progressState: MutableState<Any?>,
    val errorState: MutableState<Any?>,
    val syncState: MutableState<Any?>,
    val loadingState: MutableState<Any?>,
    val timeState: MutableState<Any?>,
    val volumeState: MutableState<Any?>,
    val device: IPodConnection,
    val playerHost: PlayerHost,
) {
    /**
     * Fixes variant at 2, which falls to the else branch of Content and gives the single-button
     * layout.
     */
    constructor(
        navigator: a1.w_2,
        context: Context,
        trackState: MutableState<Any?>,
        artistState: MutableState<Any?>,
        albumState: MutableState<Any?>,
        durationState: MutableState<Any?>,
        lyricsState: MutableState<Any?>,
        progressState: MutableState<Any?>,
        errorState: MutableState<Any?>,
        syncState: MutableState<Any?>,
        loadingState: MutableState<Any?>,
        timeState: MutableState<Any?>,
        volumeState: MutableState<Any?>,
        device: IPodConnection,
        playerHost: PlayerHost,
    ) : this(2, navigator, context, trackState, artistState, albumState, durationState, lyricsState, progressState, errorState, syncState, loadingState, timeState, volumeState, device, playerHost)

    @Composable
    fun Content() {
        when (variant) {
            0 -> Row {
                // The state objects are not remember keys. Passing different MutableState
                // instances with the same host, context and device keeps the earlier action and
                // its old states.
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
                    // Uses the action's own secondary constructor rather than an explicit variant,
                    // unlike the other branches.
                    AlarmStateAction(navigator, context, trackState, artistState, albumState, durationState, lyricsState, progressState, errorState, syncState, loadingState, timeState, volumeState, device, playerHost)
                }
                n0.o1_2.h(action, content = TokenTable.singleButtonContent)
            }
        }
    }
}
