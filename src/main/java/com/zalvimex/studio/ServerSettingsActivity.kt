package com.zalvimex.studio

import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.Snapshot
import app.media.AppSettings
import app.media.ConnectTask
import app.media.ConnectionErrors
import app.media.FinishOrReloadAction
import app.media.Localizer.localized
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

/** The home-server settings (address, user, password); the bridge hears when they are saved. */
class ServerSettingsActivity : ComponentActivity() {
    /** The server client whose settings the form edits. */
    val settings: AppSettings by lazy { ConnectionErrors().getInstance(this) }
    val scope = b8.d_2(SupervisorJob() + Dispatchers.Main)
    val url: MutableState<Any?> = q0.d_2.K("", q0.q0_2.i)
    val user: MutableState<Any?> = q0.d_2.K("", q0.q0_2.i)
    val password: MutableState<Any?> = q0.d_2.K("", q0.q0_2.i)
    /** Why the last try failed, shown under the fields. */
    val error: MutableState<Any?> = q0.d_2.K(null, q0.q0_2.i)
    val busy: MutableState<Any?> = q0.d_2.K(false, q0.q0_2.i)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        url.value = settings.prefs.getString("url", "") ?: ""
        user.value = settings.prefs.getString("user", "") ?: ""
        val pad = (16 * resources.displayMetrics.density).toInt()
        val form = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL; setPadding(pad, pad, pad, pad) }
        form.addView(TextView(this).apply { text = localized("Server musicale", "Music server", "Muziekserver"); textSize = 20f })
        fun field(state: MutableState<Any?>, hint: String, type: Int) = form.addView(EditText(this).apply {
            setText(state.value as String); this.hint = hint; inputType = type; isSingleLine = true
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) { state.value = s.toString(); refresh() }
            })
        })
        field(url, localized("Indirizzo (es. 192.168.1.10:4533)", "Address (e.g. 192.168.1.10:4533)", "Adres (bijv. 192.168.1.10:4533)"), InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_URI)
        field(user, localized("Utente", "User", "Gebruiker"), InputType.TYPE_CLASS_TEXT)
        field(password, localized("Password", "Password", "Wachtwoord"), InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
        form.addView(errorView)
        val buttons = LinearLayout(this)
        buttons.addView(Button(this).apply { text = localized("Annulla", "Cancel", "Annuleren"); setOnClickListener { FinishOrReloadAction(this@ServerSettingsActivity, 0).invoke() } })
        buttons.addView(saveButton)
        saveButton.setOnClickListener { save() }
        form.addView(buttons)
        setContentView(form)
        // The error and the busy state come from the connect job: the form shows them as they change.
        observer = Snapshot.registerGlobalWriteObserver { runOnUiThread { refresh() } }
        refresh()
    }

    private val errorView by lazy { TextView(this).apply { setTextColor(0xFFB00020.toInt()) } }
    private val saveButton by lazy { Button(this).apply { text = localized("Collega", "Connect", "Verbinden") } }
    private var observer: androidx.compose.runtime.snapshots.ObserverHandle? = null

    private fun refresh() {
        errorView.text = error.value as String? ?: ""
        saveButton.isEnabled = canSave()
    }

    override fun onDestroy() {
        observer?.dispose()
        scope.cancel()
        super.onDestroy()
    }

    /** The save button: ConnectTask's connect mode tries the form's values and saves them. */
    fun save() = ConnectTask(settings, scope, busy, password, user, url, error, this)()

    /** Saving needs an address and a user, and a password unless the saved one is kept. */
    fun canSave(): Boolean = busy.value != true && (url.value as String).isNotBlank() && (user.value as String).isNotBlank() &&
        ((password.value as String).isNotEmpty() || settings.savedCredentials() != null)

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
