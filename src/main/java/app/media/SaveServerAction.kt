package app.media

import com.zalvimex.studio.ServerSettingsActivity

/**
 * The server screen's save (settings, scope, busy, password, user, address, error, screen): ConnectTask's connect
 * mode, which takes the same values in the same order. The screen (SongPickerLambda tok 2) holds them as nullable.
 */
fun SaveServerAction(
    settings: AppSettings?, scope: b8.d_2?, busy: q0.x0_2, password: q0.x0_2, user: q0.x0_2, address: q0.x0_2,
    error: q0.x0_2, screen: ServerSettingsActivity?,
) = ConnectTask(settings!!, scope!!, busy, password, user, address, error, screen!!)
