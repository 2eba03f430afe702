package app.media

import android.content.Context

/** The iPods met on this phone with the design saved for each, and the label the page shows for the current one. */
class DeviceManager(context: Context) {
    private val prefs = context.getSharedPreferences("ipod_designs", Context.MODE_PRIVATE)

    /** The ids of the iPods that have a saved design. */
    val devices: List<String> get() = prefs.all.keys.toList()

    /** Makes the current device's label in the app's language; set by the screen. */
    var labelProvider: (() -> String)? = null

    var label: String? = null
        private set

    /** Opens the connection screen; set by the screen. */
    var connectionAction: (() -> Unit)? = null

    fun applyLabel(label: String) {
        this.label = label
    }

    fun saveDesign(id: String, design: String) {
        prefs.edit().putString(id, design).apply()
    }

    fun design(id: String): String? = prefs.getString(id, null)
}
