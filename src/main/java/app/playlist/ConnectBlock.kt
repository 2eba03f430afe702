package app.playlist

import androidx.compose.runtime.MutableState
import app.media.Account
import app.media.AppSettings
import app.media.CodedException
import app.media.ConnectionErrors
import app.media.SecureStore
import app.media.ServerSettingsScreen
import com.zalvimex.studio.ServerSettingsActivity
import kotlinx.coroutines.CancellationException
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import kotlin.coroutines.Continuation

/**
 * ConnectTask's connect mode: tries the address, user and [password] of the settings form on the
 * server (a Subsonic ping); on success saves them (the password encrypted) and closes the form
 * with a result, otherwise shows why in [errorState]. [busyState] is cleared at the end.
 */
class ConnectBlock(
    private val settings: AppSettings,
    private val password: String,
    private val urlState: MutableState<Any?>,
    private val userState: MutableState<Any?>,
    private val errorState: MutableState<Any?>,
    private val activity: ServerSettingsActivity,
    private val busyState: MutableState<Any?>,
    completion: Continuation<*>?,
) : Function2<Any?, Any?, Any?> {
    /** Started by launch with its scope and continuation, as the code's coroutine bodies are. */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, completion: Any?): Any? =
        (suspend { run() }).startCoroutineUninterceptedOrReturn(completion as Continuation<Unit>)

    private suspend fun run() {
        try {
            errorState.value = null
            val text = (urlState.value as String).trim().trimEnd('/')
            val url = (if ("://" in text) text else "http://$text").toHttpUrlOrNull() ?: throw CodedException(-1, "")
            val user = (userState.value as String).trim()
            withContext(Dispatchers.IO) { settings.request("ping", emptyMap(), Account(url, user, password, false, "subsonic", "")) }
            settings.prefs.edit().putString("url", url.toString().trimEnd('/')).putString("user", user).putString("kind", "subsonic").apply()
            SecureStore(activity).putEncrypted("server.password", password)
            ServerSettingsScreen.finishWithResult(activity, true)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            errorState.value = ConnectionErrors.errorMessage(e)
        } finally {
            busyState.value = false
        }
    }
}
