package app.media

import org.json.JSONObject
import java.io.File

/** The iPods met on this phone with the design saved for each, and the label the page shows for the current one. */
class DeviceManager(private val ipod: IPodConnection) {
    private val folder get() = File(ipod.context.filesDir, "designs")

    /** The iPods that have a saved design. */
    val devices: List<String> get() = folder.list()?.map { it.removeSuffix(".json") }.orEmpty()

    /** Makes the current device's label in the app's language; set by the screen. */
    var labelProvider: (() -> String)? = null

    var label: String? = null
        private set

    /** Opens the connection screen; set by the screen. */
    var connectionAction: (() -> Unit)? = null

    fun applyLabel(label: String) {
        this.label = label
    }

    /** Keeps the page's design for [model] as the connected iPod's own (see IPodConnection.designFile). */
    fun saveDesign(model: String, design: String) {
        val file = ipod.designFile() ?: return
        file.parentFile?.mkdirs()
        file.writeText(JSONObject().put("model", model).put("design", JSONObject(design)).toString())
    }
}
