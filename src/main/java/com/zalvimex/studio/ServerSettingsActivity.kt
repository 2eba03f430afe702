package com.zalvimex.studio

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import app.media.AppSettings
import app.media.ConnectTask
import app.media.ConnectionErrors
import app.media.FinishOrReloadAction
import app.media.Localizer
import app.media.ViewKeys
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

/** The home-server settings (address, user, password); the bridge hears when they are saved. */
class ServerSettingsActivity : ComponentActivity() {
    /** The server client whose settings the form edits. */
    val settings: AppSettings by lazy { ConnectionErrors().getInstance(this) }
    val scope = b8.d_2(SupervisorJob() + Dispatchers.Main)
    val url: q0.x0_2 = q0.d_2.K("", q0.q0_2.i)
    val user: q0.x0_2 = q0.d_2.K("", q0.q0_2.i)
    val password: q0.x0_2 = q0.d_2.K("", q0.q0_2.i)
    /** Why the last try failed, shown under the fields. */
    val error: q0.x0_2 = q0.d_2.K(null, q0.q0_2.i)
    val busy: q0.x0_2 = q0.d_2.K(false, q0.q0_2.i)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        url.value = settings.prefs.getString("url", "") ?: ""
        user.value = settings.prefs.getString("user", "") ?: ""
        setContent { Form() }
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }

    /** The save button: ConnectTask's connect mode tries the form's values and saves them. */
    fun save() = ConnectTask(settings, scope, busy, password, user, url, error, this)()

    /** Saving needs an address and a user, and a password unless the saved one is kept. */
    fun canSave(): Boolean = busy.value != true && (url.value as String).isNotBlank() && (user.value as String).isNotBlank() &&
        ((password.value as String).isNotEmpty() || settings.savedCredentials() != null)

    @Composable
    private fun Form() {
        Column(Modifier.fillMaxWidth().padding(16.dp)) {
            ViewKeys.keyD.invoke(currentComposer, 0)
            OutlinedTextField(url.value as String, { url.value = it }, label = { ViewKeys.keyE.invoke(currentComposer, 0) }, singleLine = true)
            OutlinedTextField(user.value as String, { user.value = it }, label = { ViewKeys.keyF.invoke(currentComposer, 0) }, singleLine = true)
            OutlinedTextField(password.value as String, { password.value = it }, label = { Text(Localizer.pick("Password", "Password", "Wachtwoord")) },
                visualTransformation = PasswordVisualTransformation(), singleLine = true)
            (error.value as String?)?.let { Text(it, color = MaterialTheme.colorScheme.error) }
            Row {
                TextButton(onClick = { FinishOrReloadAction(this@ServerSettingsActivity, 0).invoke() }) { ViewKeys.keyC.invoke(this, currentComposer, 0) }
                Button(onClick = { save() }, enabled = canSave()) { ViewKeys.keyA.invoke(this, currentComposer, 0) }
            }
        }
    }

    /** Closes the screen; after a save the bridge is told so the page reloads the server. */
    fun finishWithResult(saved: Boolean) {
        if (saved) onSaved?.invoke()
        finish()
    }

    companion object {
        @JvmStatic
        var onSaved: (() -> Any?)? = null
    }
}
