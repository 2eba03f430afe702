package com.zalvimex.studio

import androidx.activity.ComponentActivity

/** The home-server settings (address, user, password); the bridge hears when they are saved. */
class ServerSettingsActivity : ComponentActivity() {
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
