/*
 * Runs one of two jobs when invoked, chosen by which constructor built it: a write over a list of
 * items, or a server connection attempt. Both constructors fill the same set of loosely typed
 * fields, and `invoke` casts them back according to `mode`. In mode 0 it clears the status, passes
 * a `WriteJob` to `w7.e0_2.u` in the host's scope and stores the returned value in the job state.
 * In mode 1 it sets the status to true, picks the password, and passes a `ConnectBlock` with the
 * states and activity to the same call.
 */
package app.media

import androidx.compose.runtime.MutableState
import android.content.Context
import app.playlist.ConnectBlock
import com.zalvimex.studio.ServerSettingsActivity

class ConnectTask : Function0<Unit> {
    /**
     * Set to 0 by the write constructor and 1 by the connect constructor; `invoke` treats any
     * non-zero value as connect.
     */
    val mode: Int
    val owner: Any
    /**
     * Holds the scope in mode 1 and the item list in mode 0; the other shared fields also change
     * type by mode, so the casts in `invoke` only succeed for the constructor that was used.
     */
    val scopeOrItems: Any
    val statusState: MutableState<Any?>
    val inputState: MutableState<Any?>
    val userOrJobState: MutableState<Any?>
    val contextOrState: Any
    val optionsOrState: Any
    val callbackOrActivity: Any

    constructor(
        owner: AppSettings,
        scope: b8.d_2,
        statusState: MutableState<Any?>,
        inputState: MutableState<Any?>,
        userState: MutableState<Any?>,
        contextOrState: MutableState<Any?>,
        optionsOrState: MutableState<Any?>,
        activity: ServerSettingsActivity
    ) {
        mode = 1
        this.owner = owner
        this.scopeOrItems = scope
        this.statusState = statusState
        this.inputState = inputState
        this.userOrJobState = userState
        this.contextOrState = contextOrState
        this.optionsOrState = optionsOrState
        this.callbackOrActivity = activity
    }

    constructor(
        owner: SyncHost,
        statusState: MutableState<Any?>,
        items: List<*>,
        context: Context,
        options: WriteOptions,
        callback: (Any?, Any?) -> Any?,
        inputState: MutableState<Any?>,
        jobState: MutableState<Any?>
    ) {
        mode = 0
        this.owner = owner
        this.statusState = statusState
        this.scopeOrItems = items
        this.contextOrState = context
        this.optionsOrState = options
        this.callbackOrActivity = callback
        this.inputState = inputState
        this.userOrJobState = jobState
    }

    override fun invoke() {
        when (mode) {
            0 -> {
                val host = owner as SyncHost
                val items = scopeOrItems as List<*>
                val context = contextOrState as Context
                val options = optionsOrState as WriteOptions
                val callback = callbackOrActivity as (Any?, Any?) -> Any?
                statusState.setValue(null)
                val job = w7.e0_2.u(
                    host.scope, null,
                    WriteJob(items, context, options, callback, inputState, statusState, null), 3
                )
                userOrJobState.setValue(job)
            }
            else -> {
                val settings = owner as AppSettings
                val scope = scopeOrItems as b8.d_2
                val activity = callbackOrActivity as ServerSettingsActivity
                // Set before the password lookup, and `ConnectBlock` gets the same `statusState`.
                statusState.setValue(true)

                val text = inputState.getValue() as String
                // With an empty password field the saved one is reused for the stored user
                val password = if (text.length == 0) {
                    val user = userOrJobState.getValue() as String?
                    if (user == (settings.prefs.getString("user", "") ?: "")) {
                        settings.savedCredentials()?.password ?: ""
                    } else {
                        inputState.getValue() as String
                    }
                } else {
                    inputState.getValue() as String
                }

                // Unlike mode 0, the value returned here is not stored.
                w7.e0_2.u(
                    scope, null,
                    ConnectBlock(
                        settings, password, contextOrState as MutableState<Any?>, userOrJobState,
                        optionsOrState as MutableState<Any?>, activity, statusState, null
                    ),
                    3
                )
            }
        }
    }
}
