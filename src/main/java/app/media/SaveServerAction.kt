package app.media

import androidx.compose.runtime.MutableState
import com.zalvimex.studio.ServerSettingsActivity

/**
 * The server screen's save (settings, scope, busy, password, user, address, error, screen): ConnectTask's connect
 * mode, which takes the same values in the same order. The screen (SongPickerLambda tok 2) holds them as nullable.
 */
fun SaveServerAction(
    settings: AppSettings?, scope: b8.d_2?, busy: MutableState<Any?>, password: MutableState<Any?>, user: MutableState<Any?>, address: MutableState<Any?>,
    error: MutableState<Any?>, screen: ServerSettingsActivity?,
) = ConnectTask(settings!!, scope!!, busy, password, user, address, error, screen!!)
