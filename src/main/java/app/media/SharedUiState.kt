package app.media

import androidx.compose.runtime.mutableStateOf

/** State one screen shares with its effects (ItemMapper2 kinds 6, 8 and 9): whether it is shown, its rows, whether it takes input. */
object SharedUiState {
    @JvmField var active = false
    @JvmField val items = ArrayList<Any?>()
    @JvmField val enabled = mutableStateOf(false)
}
