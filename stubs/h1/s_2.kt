// Plain stand-in: Compose's InternalPointerEvent as the hit-path code reads it: c is the changes by pointer id.
// R8 gave the app's loudness store the same name: built over the JSON file it keeps the levels in.
package h1

class s_2(@JvmField val c: p.o_2) {
    var file: java.io.File? = null

    constructor(file: java.io.File) : this(p.o_2()) {
        this.file = file
    }

    /** The loudness (LUFS) stored under [key] in the JSON file, or null when there is none. */
    fun lookup(key: String): Double? = runCatching {
        val json = org.json.JSONObject(file!!.readText())
        if (json.has(key)) json.getDouble(key) else null
    }.getOrNull()

    /** Keeps [lufs] under [key] in the JSON file. */
    @Synchronized
    fun store(key: String, lufs: Double) {
        val json = runCatching { org.json.JSONObject(file!!.readText()) }.getOrElse { org.json.JSONObject() }
        file!!.writeText(json.put(key, lufs).toString())
    }
}
